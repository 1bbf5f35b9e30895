package io.apicurio.registry.mt;

import io.apicurio.rest.client.auth.exception.AuthException;
import io.quarkus.scheduler.Scheduled;

import javax.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.faulttolerance.Retry;

@ApplicationScoped
public class TenantReaper {

    @Scheduled(every = "{registry.multitenancy.reaper.every}", concurrentExecution = Scheduled.ConcurrentExecution.SKIP)
    void run() {
        reap();
    }

    @Retry(retryOn = AuthException.class)
    void reap() {
    }
}
