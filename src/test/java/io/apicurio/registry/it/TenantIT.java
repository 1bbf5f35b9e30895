/*
 * Runs a registry with multitenancy enabled against a tenant manager launched from
 * stubs/tenantmanager/TenantManager.java as a single-file Java program. It then checks tenant
 * isolation, handling of tenant status, UI and download prefixes, the reaper, and retries. start()
 * launches the manager on a free port and blocks on its first output line, then starts a dedicated
 * RegistryServer pointed at it; stop() ends both processes. Methods run in @Order sequence because
 * they share these static processes, and the last one kills the manager. Fields a and b are fresh
 * for each test instance, so each test registers the tenants it uses itself.
 */
package io.apicurio.registry.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Multitenancy with the stand-in tenant manager of stubs/tenantmanager.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TenantIT {

    static Process manager;
    static String managerUrl;
    static RegistryServer server;
    final String a = "ta-" + UUID.randomUUID();
    final String b = "tb-" + UUID.randomUUID();

    @BeforeAll
    static void start() throws Exception {
        int port = RegistryServer.freePort();
        // The java launcher compiles and runs a single source file, passing the port as the
        // program's first argument.
        manager = new ProcessBuilder("java", "stubs/tenantmanager/TenantManager.java", String.valueOf(port)).redirectErrorStream(true).start();
        // Blocks until the manager prints its first line, which serves as its ready signal; the
        // line's content is not checked.
        new BufferedReader(new InputStreamReader(manager.getInputStream())).readLine();
        managerUrl = "http://localhost:" + port + "/api/v1/tenants";
        // The reaper interval of one second lets reaperDeletesMarkedTenants see the deletion
        // within its polling window of about 5 s.
        server = new RegistryServer("tenants", Map.of("REGISTRY_MULTITENANCY_ENABLED", "true", "REGISTRY_TENANT_MANAGER_URL", "http://localhost:" + port,
                "REGISTRY_MULTITENANCY_REAPER_EVERY", "1s"));
    }

    @AfterAll
    static void stop() {
        server.close();
        manager.destroy();
    }

    static String manager(String method, String path, String body) throws Exception {
        // Returns only the body and ignores the status. GET also sends an empty string body, so
        // every call uses the same builder path.
        return RegistryServer.CLIENT.send(HttpRequest.newBuilder(URI.create(managerUrl + path)).method(method, HttpRequest.BodyPublishers.ofString(body)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    static void tenant(String id) throws Exception {
        manager("POST", "", "{\"tenantId\":\"" + id + "\",\"name\":\"" + id + "\"}");
    }

    HttpResponse<String> create(String tenant, String content) throws Exception {
        // Every tenant uses the same group "g" and artifact id "same", so only the /t/<tenant>
        // prefix keeps their artifacts apart.
        return server.send("POST", "/t/" + tenant + "/apis/registry/v2/groups/g/artifacts", content, "X-Registry-ArtifactId", "same");
    }

    @Test
    @Order(1)
    void eachTenantSeesItsOwnArtifacts() throws Exception {
        tenant(a);
        tenant(b);
        assertEquals(200, create(a, RegistryV2IT.AVRO_1).statusCode());
        assertEquals(200, create(b, RegistryV2IT.AVRO_2).statusCode());
        assertEquals(RegistryV2IT.AVRO_1, server.get("/t/" + a + "/apis/registry/v2/groups/g/artifacts/same").body());
        // The added query string checks that the tenant is still resolved when one is present.
        assertEquals(RegistryV2IT.AVRO_2, server.get("/t/" + b + "/apis/registry/v2/groups/g/artifacts/same?x=1").body());
        assertEquals(1, RegistryServer.json(server.get("/t/" + a + "/apis/registry/v2/search/artifacts?group=g")).get("count").asInt());
        // Without a /t/ prefix the request is served outside both tenants, so it finds none of
        // their artifacts.
        assertEquals(0, RegistryServer.json(server.get("/apis/registry/v2/search/artifacts?group=g")).get("count").asInt());
    }

    @Test
    @Order(2)
    void unknownOrNotReadyTenants() throws Exception {
        // In this test, a is a new id the manager has never seen, so the registry answers 404.
        assertEquals(404, server.get("/t/" + a + "/apis/registry/v2/groups/g/artifacts").statusCode());
        tenant(a);
        manager("PUT", "/" + a, "{\"status\":\"DELETED\"}");
        // Once the tenant's status is DELETED, the tenant is known but refused with 403.
        assertEquals(403, server.get("/t/" + a + "/apis/registry/v2/groups/g/artifacts").statusCode());
    }

    @Test
    @Order(2)
    void consoleAndDownloadLinksKeepTheTenantPrefix() throws Exception {
        tenant(a);
        String prefix = "/t/" + a;
        String config = server.get(prefix + "/ui/config.js").body();
        // config.js must carry the absolute API URL with the server port and the tenant prefix,
        // and a navigation prefix under the tenant's /ui.
        assertTrue(config.contains(":" + server.port + prefix + "/apis/registry\"") && config.contains("\"navPrefixPath\":\"" + prefix + "/ui\""), config);
        // A deep UI route returns the console page, whose base href keeps relative links inside
        // the tenant's prefix.
        assertTrue(server.get(prefix + "/ui/artifacts/g/x").body().contains("<base href=\"" + prefix + "/ui/\">"));
        String href = RegistryServer.json(server.get(prefix + "/apis/registry/v2/admin/export?forBrowser=true")).get("href").asText();
        assertTrue(href.startsWith(prefix + "/apis/registry/v2/downloads/"), href);
        // Fetching the returned href proves that the prefixed download link is actually served.
        assertEquals(200, server.get(href).statusCode());
    }

    @Test
    @Order(3)
    void reaperDeletesMarkedTenants() throws Exception {
        tenant(a);
        create(a, RegistryV2IT.AVRO_1);
        assertEquals(1, artifacts(a));
        manager("PUT", "/" + a, "{\"status\":\"TO_BE_DELETED\"}");
        // Polls at most 50 times, 100 ms apart, which is about 5 s, for the reaper to move the
        // tenant from TO_BE_DELETED to DELETED.
        for (int i = 0; i < 50 && !manager("GET", "/" + a, "").contains("\"status\":\"DELETED\""); i++) {
            Thread.sleep(100);
        }
        assertTrue(manager("GET", "/" + a, "").contains("\"status\":\"DELETED\""));
        assertEquals(0, artifacts(a));
    }

    static int artifacts(String tenant) throws Exception {
        // Counts rows straight from the local PostgreSQL database named test, checking that the
        // reaper removed the stored data and did not just hide it.
        try (Connection c = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
                PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM artifacts WHERE tenant_id = ?")) {
            ps.setString(1, tenant);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }

    @Test
    @Order(4)
    void managerDownFailsAfterRetries() throws Exception {
        tenant(b);
        manager.destroy();
        manager.waitFor();
        long start = System.currentTimeMillis();
        // With limit -1, split keeps trailing empty pieces, so the piece count is the number of
        // occurrences plus one. For example, 2 earlier calls give 3 pieces, and subtracting the
        // two counts gives the number of new calls.
        int calls = server.log().split("Tenant manager call GET /tenants/" + b, -1).length;
        assertEquals(503, server.get("/t/" + b + "/apis/registry/v2/groups/g/artifacts").statusCode());
        // The 503 must arrive within 30 s, and the next assertion requires exactly four logged
        // manager calls for this single request.
        assertTrue(System.currentTimeMillis() - start < 30_000);
        assertEquals(4, server.log().split("Tenant manager call GET /tenants/" + b, -1).length - calls);
    }
}
