/*
 * With multitenancy enabled, a request under /t/{tenantId}/ is checked with the tenant manager and
 * then forwarded to the path without the prefix. The tenant id is set for storage while the
 * forward runs. Requests without the prefix pass straight down the chain. tenantPrefix() gives the
 * prefix back to code that builds links for the tenant being served.
 */
package io.apicurio.registry.rest;

import io.apicurio.common.apps.multitenancy.TenantManagerService;
import io.apicurio.common.apps.multitenancy.exceptions.TenantNotFoundException;
import io.apicurio.registry.storage.RegistryStorage;
import io.apicurio.tenantmanager.api.datamodel.ApicurioTenant;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.enterprise.inject.spi.CDI;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * With registry.multitenancy.enabled, a request under /t/{tenantId}/ is served as the same path
 * without the prefix for that tenant, once the tenant manager confirms the tenant is ready;
 * without a prefix the default tenant is used. Off, everything passes through.
 */
public class RegistryApplicationServletFilter implements Filter {

    /**
     * Group 1 is one path segment, the tenant id, and group 2 is the rest, starting with "/".
     * "/t/acme/apis/registry/v2/groups" gives "acme" and "/apis/registry/v2/groups". "/t/acme"
     * alone does not match and passes through.
     */
    private static final Pattern TENANT_PATH = Pattern.compile("/t/([^/]+)(/.*)");

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        // Strips the context path so the pattern applies to the path inside the application.
        Matcher tenantPath = TENANT_PATH.matcher(httpRequest.getRequestURI().substring(httpRequest.getContextPath().length()));
        // The flag is read from configuration on every request, and when it is off no path is
        // rewritten.
        if (!ConfigProvider.getConfig().getValue("registry.multitenancy.enabled", Boolean.class) || !tenantPath.matches()) {
            chain.doFilter(request, response);
            return;
        }
        String tenantId = tenantPath.group(1);
        try {
            // Looks the tenant manager up through CDI on each request. Only a READY tenant is
            // served, and any other status gives 403 with that status in the message.
            ApicurioTenant tenant = CDI.current().select(TenantManagerService.class).get().getTenant(tenantId);
            if (!"READY".equals(tenant.status)) {
                error((HttpServletResponse) response, 403, "Tenant " + tenantId + " is not ready: " + tenant.status);
                return;
            }
        } catch (TenantNotFoundException e) {
            error((HttpServletResponse) response, 404, e.getMessage());
            return;
        } catch (RuntimeException e) {
            error((HttpServletResponse) response, 503, "The tenant manager could not confirm tenant " + tenantId + ": " + e);
            return;
        }
        // Set for the forwarded request's thread and removed in the finally block, even when the
        // forward throws, so a reused thread does not carry this tenant into another request.
        RegistryStorage.TENANT.set(tenantId);
        try {
            // Appends the original query string to the forwarded path, such as "?limit=5", or
            // nothing when there is none.
            String query = httpRequest.getQueryString() == null ? "" : "?" + httpRequest.getQueryString();
            request.getRequestDispatcher(tenantPath.group(2) + query).forward(request, response);
        } finally {
            RegistryStorage.TENANT.remove();
        }
    }

    /** The /t/{tenantId} prefix of the tenant being served, "" for the default tenant. */
    public static String tenantPrefix() {
        // Gives "" when the default tenant is being served and "/t/acme" for tenant "acme".
        return RegistryStorage.DEFAULT_TENANT.equals(RegistryStorage.TENANT.get()) ? "" : "/t/" + RegistryStorage.TENANT.get();
    }

    /**
     * Writes the same {error_code, message} JSON shape as the API errors directly to the servlet
     * response, because the request never reaches the REST layer.
     */
    static void error(HttpServletResponse response, int status, String message) throws IOException {
        response.setStatus(status);
        response.setContentType("application/json");
        response.getWriter().print(RestModel.write(Map.of("error_code", status, "message", message)));
    }
}
