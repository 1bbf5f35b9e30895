/*
 * JAX-RS response filter that, after each request other than GET, HEAD or OPTIONS, logs one line
 * to the registry.audit category. The line gives the method, the outcome, the path, the client
 * address and the user.
 */
package io.apicurio.common.apps.logging.audit;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.ext.Provider;

import org.jboss.logging.Logger;

/**
 * Writes one audit log line for every request that changes something.
 */
@Provider
public class HttpRequestsAuditFilter implements ContainerResponseFilter {

    private static final Logger log = Logger.getLogger("registry.audit");

    @Context
    HttpServletRequest servletRequest;

    @Override
    public void filter(ContainerRequestContext request, ContainerResponseContext response) {
        String method = request.getMethod();
        if ("GET".equals(method) || "HEAD".equals(method) || "OPTIONS".equals(method)) {
            return;
        }
        // Callers without a principal are logged as <anonymous>.
        String user = request.getSecurityContext().getUserPrincipal() == null ? "<anonymous>" : request.getSecurityContext().getUserPrincipal().getName();
        // Any status below 400 counts as success, so 3xx answers are successes, while 409 logs
        // result="failure 409". The path is the one relative to the JAX-RS application, without
        // the query.
        log.infof("registry.audit action=\"%s\" result=\"%s\" path=\"%s\" src_ip=\"%s\" user=\"%s\"", method,
                response.getStatus() < 400 ? "success" : "failure " + response.getStatus(), request.getUriInfo().getPath(),
                servletRequest.getRemoteAddr(), user);
    }
}
