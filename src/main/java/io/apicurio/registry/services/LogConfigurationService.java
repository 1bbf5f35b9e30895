/*
 * Periodically applies the logger levels stored for the default tenant to the matching
 * java.util.logging loggers, parsing each stored text as a JBoss LogManager level. The original
 * map records each logger's level before its first override. When a name drops out of the stored
 * rows, that level is restored and the entry removed. Overlapping runs are skipped, so only one
 * run at a time touches the map.
 */
package io.apicurio.registry.services;

import io.apicurio.registry.storage.RegistryStorage;
import io.quarkus.scheduler.Scheduled;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

/**
 * Applies the logger levels stored through the admin API to the running loggers, and gives a
 * logger whose stored level was removed its level from before back.
 */
@ApplicationScoped
public class LogConfigurationService {

    @Inject
    RegistryStorage storage;

    private final Map<String, Level> original = new HashMap<>();

    @Scheduled(delayed = "{registry.logconfigjob.delayed}", every = "{registry.logconfigjob.every}", concurrentExecution = Scheduled.ConcurrentExecution.SKIP)
    void checkLogLevel() {
        Map<String, String> stored = new HashMap<>();
        storage.query("SELECT name, level FROM loggers WHERE tenant_id = ?", rs -> stored.put(rs.getString(1), rs.getString(2)), RegistryStorage.DEFAULT_TENANT);
        stored.forEach((name, level) -> {
            Logger logger = Logger.getLogger(name);
            if (!original.containsKey(name)) {
                // A null level here means the logger inherits from its parent, and restoring null
                // later makes it inherit again.
                original.put(name, logger.getLevel());
            }
            logger.setLevel(org.jboss.logmanager.Level.parse(level));
        });
        original.keySet().removeIf(name -> {
            if (stored.containsKey(name)) {
                return false;
            }
            Logger.getLogger(name).setLevel(original.get(name));
            return true;
        });
    }
}
