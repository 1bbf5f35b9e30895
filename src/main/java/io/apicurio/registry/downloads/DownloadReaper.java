package io.apicurio.registry.downloads;

import io.quarkus.scheduler.Scheduled;

import javax.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class DownloadReaper {

    @Scheduled(delay = 2, every = "{registry.downloads.reaper.every}", concurrentExecution = Scheduled.ConcurrentExecution.SKIP)
    void run() {
    }
}
