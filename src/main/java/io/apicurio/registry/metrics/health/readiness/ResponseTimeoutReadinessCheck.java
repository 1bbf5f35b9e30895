/*
 * Drives a readiness check from request durations. The request filter stamps each request's start
 * time, and the response filter records whether it finished within the timeout. The health check
 * then reads that shared value, so readiness follows only the most recently finished request.
 */
package io.apicurio.registry.metrics.health.readiness;

import java.util.concurrent.atomic.AtomicLong;

import javax.enterprise.context.ApplicationScoped;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.ext.Provider;

import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.health.HealthCheck;
import org.eclipse.microprofile.health.HealthCheckResponse;
import org.eclipse.microprofile.health.Readiness;

/**
 * Times the REST requests and reports the server not ready while requests take longer than the
 * timeout: DOWN from a slow response until a response comes back in time.
 */
@ApplicationScoped
@Readiness
@Provider
public class ResponseTimeoutReadinessCheck implements ContainerRequestFilter, ContainerResponseFilter, HealthCheck {

    private static final String START = ResponseTimeoutReadinessCheck.class.getName() + ".start";

    /**
     * Read once per instance from configuration, with a default of 10 seconds.
     */
    final long timeoutSec = ConfigProvider.getConfig().getOptionalValue("registry.metrics.ResponseTimeoutReadinessCheck.timeoutSec", Long.class).orElse(10L);

    /**
     * Holds -1 while the last finished request was in time, and otherwise that request's duration
     * in milliseconds. It is atomic because every request thread writes it.
     */
    private final AtomicLong lastSlowMillis = new AtomicLong(-1);

    @Override
    public void filter(ContainerRequestContext request) {
        request.setProperty(START, System.currentTimeMillis());
    }

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) {
        Object start = request.getProperty(START);
        if (start != null) {
            long took = System.currentTimeMillis() - (Long) start;
            // With the 10 s default, a 12 000 ms request stores 12000 and the check goes DOWN. The
            // next request that finishes in, say, 300 ms stores -1 and the check goes UP again.
            lastSlowMillis.set(took > timeoutSec * 1000 ? took : -1);
        }
    }

    @Override
    public HealthCheckResponse call() {
        // UP exactly when the stored value is negative. Both the timeout and the last slow
        // duration go out as data, and -1 is reported while UP.
        return HealthCheckResponse.named("ResponseTimeoutReadinessCheck").status(lastSlowMillis.get() < 0)
                .withData("timeoutSec", timeoutSec).withData("lastSlowResponseMillis", lastSlowMillis.get()).build();
    }
}
