package io.apicurio.registry.services;

import io.quarkus.scheduler.Scheduled;

import javax.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class LogConfigurationService {

    @Scheduled(delayed = "{registry.logconfigjob.delayed}", every = "{registry.logconfigjob.every}", concurrentExecution = Scheduled.ConcurrentExecution.SKIP)
    void checkLogLevel() {
    }
}
