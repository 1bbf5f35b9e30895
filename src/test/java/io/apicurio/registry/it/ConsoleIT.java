/*
 * Checks the web console and API documentation pages on the shared server: the root redirect,
 * console pages and deep links, config.js following the readOnly property, the API list linking
 * viewers to OpenAPI documents, and cache and HSTS headers.
 */
package io.apicurio.registry.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The web console, its settings and the API documentation pages.
 */
class ConsoleIT {

    final RegistryServer server;

    ConsoleIT() throws Exception {
        server = RegistryServer.shared();
    }

    @Test
    void rootRedirectsToTheConsole() throws Exception {
        HttpResponse<String> root = server.get("/");
        assertEquals(302, root.statusCode());
        // The redirect target must end in /ui/.
        assertTrue(root.headers().firstValue("Location").orElseThrow().endsWith("/ui/"));
    }

    @Test
    void consolePageAndDeepLinksWithItsBaseHref() throws Exception {
        // Each deep link serves the console page with base href /ui/ and a config.js reference, so
        // relative assets resolve from any route.
        for (String path : new String[] { "/ui/", "/ui/index.html", "/ui/artifacts/default/x", "/ui/rules/global", "/ui/settings" }) {
            HttpResponse<String> page = server.get(path);
            assertEquals(200, page.statusCode(), path);
            assertTrue(page.body().contains("<base href=\"/ui/\">"), path);
            assertTrue(page.body().contains("config.js"), path);
        }
    }

    @Test
    void configJsFollowsTheReadOnlyProperty() throws Exception {
        String config = server.get("/ui/config.js").body();
        // By default config.js points at the API on the server's own port, with readOnly false and
        // auth type none.
        assertTrue(config.startsWith("var ApicurioRegistryConfig = "), config);
        assertTrue(config.contains(":" + server.port + "/apis/registry\""), config);
        assertTrue(config.contains("\"readOnly\":false") && config.contains("\"type\":\"none\""), config);
        String property = "/apis/registry/v2/admin/config/properties/registry.ui.features.readOnly";
        server.send("PUT", property, "{\"value\":\"true\"}", "Content-Type", "application/json");
        // finally resets the property even if the check fails, so later console tests see readOnly
        // false.
        try {
            assertTrue(server.get("/ui/config.js").body().contains("\"readOnly\":true"));
        } finally {
            server.send("DELETE", property, null);
        }
    }

    @Test
    void apiDocsListAndViewer() throws Exception {
        String list = server.get("/apis").body();
        for (String api : new String[] { "/apis/registry/v2", "/apis/registry/v1", "/apis/ccompat/v6", "/apis/ccompat/v7", "/apis/cncf/v0", "/apis/ibmcompat/v1" }) {
            assertTrue(list.contains("href=\"" + api + "\""), api);
            String viewer = server.get(api + "/").body();
            // The spec path comes from the API path, e.g. "/apis/ccompat/v7" gives
            // "/api-specifications/ccompat/v7/openapi.json".
            String spec = "/api-specifications" + api.substring("/apis".length()) + "/openapi.json";
            assertTrue(viewer.contains("href=\"" + spec + "\""), api);
            assertEquals(200, server.get(spec).statusCode(), spec);
        }
        // /apis and /apis/ must serve the same list.
        assertEquals(server.get("/apis").body(), server.get("/apis/").body());
        assertTrue(server.get("/api-specifications/registry/v2/openapi.json").body().contains("\"/groups/{groupId}/artifacts\""));
        assertTrue(server.get("/api-specifications/ibmcompat/v1/openapi.json").body().contains("\"/schemas/{schemaId}/versions/{versionId}\""));
    }

    @Test
    void cacheAndHstsHeaders() throws Exception {
        HttpResponse<String> page = server.get("/ui/");
        // Console pages are sent with no-cache and HSTS, and config.js with no-store.
        assertTrue(page.headers().firstValue("Cache-Control").orElseThrow().contains("no-cache"));
        assertTrue(page.headers().firstValue("Strict-Transport-Security").orElseThrow().startsWith("max-age="));
        assertTrue(server.get("/ui/config.js").headers().firstValue("Cache-Control").orElseThrow().contains("no-store"));
        // Static CSS is cached for 31536000 seconds, which is 365 × 86400, one year.
        assertEquals("public, max-age=31536000", server.get("/resources/css/apidocs.css").headers().firstValue("Cache-Control").orElseThrow());
        assertTrue(server.get("/ui/app.3d8a0165.js").headers().firstValue("Cache-Control").orElseThrow().contains("no-store"));
        // HSTS is also sent on API responses, not only on console pages.
        assertTrue(server.get("/apis/registry/v2/system/info").headers().firstValue("Strict-Transport-Security").isPresent());
    }
}
