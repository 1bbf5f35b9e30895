package io.apicurio.registry.config;

import io.quarkus.scheduler.Scheduled;

import javax.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class RegistryStorageConfigCache {

    @Scheduled(every = "{registry.config.refresh.every}", concurrentExecution = Scheduled.ConcurrentExecution.SKIP)
    void run() {
    }
}
