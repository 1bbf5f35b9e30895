/*
 * Deletes every row of the downloads table created longer ago than the configured link lifetime;
 * the scheduler first runs it two seconds after startup and skips a run while the previous one is
 * still going.
 */
package io.apicurio.registry.downloads;

import io.apicurio.registry.config.RegistryStorageConfigCache;
import io.apicurio.registry.storage.RegistryStorage;
import io.quarkus.scheduler.Scheduled;

import java.sql.Timestamp;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

/**
 * Deletes the stored exports whose download link has expired.
 */
@ApplicationScoped
public class DownloadReaper {

    @Inject
    RegistryStorage storage;

    @Inject
    RegistryStorageConfigCache config;

    @Scheduled(delay = 2, every = "{registry.downloads.reaper.every}", concurrentExecution = Scheduled.ConcurrentExecution.SKIP)
    void run() {
        // The cutoff is now minus the ttl, given in seconds and so multiplied by 1000: with a ttl
        // of 30, rows created more than 30 000 ms ago are removed.
        storage.update("DELETE FROM downloads WHERE created_on < ?",
                new Timestamp(System.currentTimeMillis() - config.getLong("registry.download.href.ttl") * 1000));
    }
}
