/*
 * Calls the tenant manager's REST API under url + /api/v1 with the JDK HTTP client, sending JSON
 * and, when a token is configured, a Bearer header. Each public method builds a path and body and
 * passes them to send. send checks the status and returns the body text, which read and tenant
 * then turn into ApicurioTenant objects. checkStatus maps 404, 401 and 403 to the tenant
 * exceptions, which the @Retry annotations list as reasons to abort, and maps any other code of
 * 300 or more to IllegalStateException.
 */
package io.apicurio.common.apps.multitenancy;

import io.apicurio.common.apps.multitenancy.exceptions.TenantForbiddenException;
import io.apicurio.common.apps.multitenancy.exceptions.TenantNotAuthorizedException;
import io.apicurio.common.apps.multitenancy.exceptions.TenantNotFoundException;
import io.apicurio.registry.content.ContentTypes;
import io.apicurio.tenantmanager.api.datamodel.ApicurioTenant;
import io.apicurio.tenantmanager.api.datamodel.NewApicurioTenantRequest;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.faulttolerance.Retry;
import org.eclipse.microprofile.faulttolerance.Timeout;
import org.jboss.logging.Logger;

/**
 * A REST client of the tenant manager at registry.tenant.manager.url.
 */
@ApplicationScoped
public class TenantManagerService {

    private static final Logger log = Logger.getLogger(TenantManagerService.class);
    /**
     * Shared client with a 5 second connect limit. send adds a 5 second timeout to each request.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    @ConfigProperty(name = "registry.tenant.manager.url")
    String url;

    /**
     * When empty, no Authorization header is sent.
     */
    @ConfigProperty(name = "registry.tenant.manager.token")
    Optional<String> token;

    @Retry(abortOn = { UnsupportedOperationException.class, TenantNotFoundException.class, TenantNotAuthorizedException.class, TenantForbiddenException.class })
    @Timeout(5000)
    public ApicurioTenant createTenant(NewApicurioTenantRequest request) {
        // The request's tenantId is used only in the not-found message.
        return tenant(send("POST", "/tenants", ContentTypes.MAPPER.valueToTree(request).toString(), request.tenantId));
    }

    @Retry(abortOn = { UnsupportedOperationException.class, TenantNotFoundException.class, TenantNotAuthorizedException.class, TenantForbiddenException.class })
    @Timeout(5000)
    public ApicurioTenant getTenant(String tenantId) {
        // The id is URL-encoded, so a "/" in it stays within the one path segment.
        return tenant(send("GET", "/tenants/" + encode(tenantId), null, tenantId));
    }

    @Retry(abortOn = { UnsupportedOperationException.class, TenantNotFoundException.class, TenantNotAuthorizedException.class, TenantForbiddenException.class })
    @Timeout(5000)
    public void markTenantAsDeleted(String tenantId) {
        // The answer body is ignored.
        send("DELETE", "/tenants/" + encode(tenantId), null, tenantId);
    }

    /** The tenants with the status. */
    public List<ApicurioTenant> listTenants(String status) {
        List<ApicurioTenant> tenants = new ArrayList<>();
        // Expects a JSON object with an items array. A null status makes encode throw
        // NullPointerException.
        for (JsonNode item : read(send("GET", "/tenants?status=" + encode(status), null, null)).get("items")) {
            tenants.add(ContentTypes.MAPPER.convertValue(item, ApicurioTenant.class));
        }
        return tenants;
    }

    String send(String method, String path, String body, String tenantId) {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url + "/api/v1" + path)).timeout(Duration.ofSeconds(5))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .header("Content-Type", "application/json");
        token.ifPresent(t -> request.header("Authorization", "Bearer " + t));
        try {
            HttpResponse<String> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
            // Checked before the body is returned, so callers only ever see the bodies of answers
            // below 300.
            checkStatus(response.statusCode(), tenantId);
            return response.body();
        } catch (IOException e) {
            log.warnf("Tenant manager call %s %s failed: %s", method, path, e.toString());
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching cleared, so callers further up can still
            // see the interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Maps the tenant manager's answer to the tenant exceptions. */
    static void checkStatus(int status, String tenantId) {
        // For tenant t1, a 404 throws TenantNotFoundException("Tenant t1 not found"). A 500 or 302
        // throws IllegalStateException, and a 200 or 204 returns normally.
        switch (status) {
            case 404 -> throw new TenantNotFoundException("Tenant " + tenantId + " not found");
            case 401 -> throw new TenantNotAuthorizedException("Not authorized by the tenant manager");
            case 403 -> throw new TenantForbiddenException("Forbidden by the tenant manager");
            default -> {
                if (status >= 300) {
                    throw new IllegalStateException("The tenant manager answered " + status);
                }
            }
        }
    }

    static ApicurioTenant tenant(String json) {
        // Parses the text, then maps the tree onto ApicurioTenant.
        return ContentTypes.MAPPER.convertValue(read(json), ApicurioTenant.class);
    }

    /**
     * Parse errors become UncheckedIOException, so callers handle no checked exceptions.
     */
    static JsonNode read(String json) {
        try {
            return ContentTypes.MAPPER.readTree(json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String encode(String value) {
        // A null value throws NullPointerException.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
