/*
 * Times each REST request with a Micrometer timer in the global registry. The request filter
 * starts a sample and stores it as a request property. The response filter takes the sample back
 * and stops it into the rest.requests timer, tagged with the HTTP method, the matched resource
 * method and the response status.
 */
package io.apicurio.registry.metrics;

import io.micrometer.core.instrument.Metrics;
import io.micrometer.core.instrument.Timer;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.container.ResourceInfo;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

/**
 * Counts and times the REST requests in Micrometer (rest_requests_seconds on /metrics).
 */
@Provider
public class RestMetricsResponseFilter implements ContainerRequestFilter, ContainerResponseFilter {

    /**
     * The property key includes the class name, so it cannot clash with other filters' request
     * properties.
     */
    private static final String START = RestMetricsResponseFilter.class.getName() + ".start";

    @Context
    ResourceInfo resourceInfo;

    @Override
    public void filter(ContainerRequestContext request) {
        request.setProperty(START, Timer.start(Metrics.globalRegistry));
    }

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) {
        Timer.Sample sample = (Timer.Sample) request.getProperty(START);
        // A response whose request has no stored sample is left unrecorded instead of failing with
        // a cast or null error.
        if (sample == null) {
            return;
        }
        // Tags by the Java resource method, such as "Api.getSchema", instead of the raw URL, so
        // different ids share one timer. A request with no resource class gets "unmatched".
        String path = resourceInfo.getResourceClass() == null ? "unmatched" : resourceInfo.getResourceClass().getSimpleName() + "." + resourceInfo.getResourceMethod().getName();
        sample.stop(Timer.builder("rest.requests").description("REST requests")
                .tags("method", request.getMethod(), "path", path, "status", String.valueOf(response.getStatus()))
                .register(Metrics.globalRegistry));
    }
}
