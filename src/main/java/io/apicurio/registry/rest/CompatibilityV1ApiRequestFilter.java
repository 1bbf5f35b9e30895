package io.apicurio.registry.rest;

import java.net.URI;

import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.ext.Provider;

/**
 * Keeps v1 clients working that still call the v1 API at its earlier base path /api: before
 * resources are matched, a request under /api/ is served as the same path under
 * /apis/registry/v1/.
 */
@Provider
@PreMatching
public class CompatibilityV1ApiRequestFilter implements ContainerRequestFilter {

    @Override
    public void filter(ContainerRequestContext request) {
        URI uri = request.getUriInfo().getRequestUri();
        if (uri.getRawPath().startsWith("/api/")) {
            request.setRequestUri(UriBuilder.fromUri(uri).replacePath("/apis/registry/v1/" + uri.getRawPath().substring("/api/".length())).build());
        }
    }
}
