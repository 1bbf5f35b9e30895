/*
 * Answers a GET with one JavaScript statement that assigns a global object. The object is built
 * from the request's scheme, host, port, context path and tenant prefix, the readOnly flag from
 * the storage config cache, and the auth settings from MicroProfile Config. The settings map is
 * serialised by RestModel.write and wrapped in a var declaration.
 */
package io.apicurio.registry.ui.servlets;

import io.apicurio.registry.config.RegistryStorageConfigCache;
import io.apicurio.registry.rest.RegistryApplicationServletFilter;
import io.apicurio.registry.rest.RestModel;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.enterprise.inject.spi.CDI;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * The console's settings as JavaScript: API base URLs built from the request (with its tenant
 * prefix), the console's path, read-only mode and the authentication type.
 */
public class ConfigJsServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        // Context path and tenant prefix are joined as they are, so the API URL and both ui paths
        // below share them; with context /reg and a prefix /t1, the console path is /reg/t1/ui.
        String path = req.getContextPath() + RegistryApplicationServletFilter.tenantPrefix();
        String base = req.getScheme() + "://" + req.getServerName() + ":" + req.getServerPort() + path;
        RegistryStorageConfigCache config = CDI.current().select(RegistryStorageConfigCache.class).get();
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("artifacts", Map.of("url", base + "/apis/registry"));
        settings.put("ui", Map.of("contextPath", path + "/ui", "navPrefixPath", path + "/ui"));
        settings.put("features", Map.of("readOnly", config.getBoolean("registry.ui.features.readOnly")));
        settings.put("auth", auth());
        resp.setContentType("application/javascript");
        resp.getWriter().print("var ApicurioRegistryConfig = " + RestModel.write(settings) + ";");
    }

    static Map<String, Object> auth() {
        // Auth counts as off when registry.auth.enabled is unset. Every optional value has an
        // orElse default because Map.of throws NullPointerException on a null value.
        if (!ConfigProvider.getConfig().getOptionalValue("registry.auth.enabled", Boolean.class).orElse(false)) {
            return Map.of("type", "none");
        }
        return Map.of("type", "oidc", "options", Map.of(
                "url", ConfigProvider.getConfig().getOptionalValue("quarkus.oidc.auth-server-url", String.class).orElse(""),
                "clientId", ConfigProvider.getConfig().getOptionalValue("registry.ui.auth.oidc.client-id", String.class).orElse("registry-ui")));
    }
}
