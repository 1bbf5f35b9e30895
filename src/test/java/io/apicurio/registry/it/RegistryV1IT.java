/*
 * Checks the v1 REST API on the shared server, including that artifacts it creates are visible
 * through the v2 default group and the reverse. JUnit builds a new instance for each test method,
 * so each test gets its own "v1-" id from a random UUID even though all tests share one server.
 * createV1 posts the AVRO_1 schema from RegistryV2IT and asserts a 200 before tests read the
 * returned metadata. The global-rules test removes its rule in a finally block, so other tests
 * still start with an empty rule list.
 */
package io.apicurio.registry.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The v1 API over the same storage: its artifacts are v2's default group.
 */
class RegistryV1IT {

    static final String V1 = "/apis/registry/v1";
    final RegistryServer server;
    /**
     * The random suffix keeps ids apart across tests and runs that use the same storage.
     */
    final String id = "v1-" + UUID.randomUUID();

    RegistryV1IT() throws Exception {
        server = RegistryServer.shared();
    }

    JsonNode createV1(String artifactId) throws Exception {
        // The v1 API takes the artifact id from the X-Registry-ArtifactId header, not from the
        // path.
        HttpResponse<String> created = server.send("POST", V1 + "/artifacts", RegistryV2IT.AVRO_1, "X-Registry-ArtifactId", artifactId);
        assertEquals(200, created.statusCode(), created.body());
        return RegistryServer.json(created);
    }

    @Test
    void sharedWithTheV2DefaultGroup() throws Exception {
        assertEquals(1, createV1(id).get("version").asInt());
        assertEquals(id, RegistryServer.json(server.get("/apis/registry/v2/groups/default/artifacts/" + id + "/meta")).get("id").asText());
        // This status is not asserted; the next line fails if the v2 artifact was not stored.
        server.send("POST", "/apis/registry/v2/groups/default/artifacts", RegistryV2IT.AVRO_1, "X-Registry-ArtifactId", id + "-v2");
        assertEquals(RegistryV2IT.AVRO_1, server.get(V1 + "/artifacts/" + id + "-v2").body());
        assertTrue(server.get(V1 + "/artifacts").body().contains("\"" + id + "-v2\""));
    }

    @Test
    void updateAddsAVersionReadableByGlobalId() throws Exception {
        createV1(id);
        JsonNode updated = RegistryServer.json(server.send("PUT", V1 + "/artifacts/" + id, RegistryV2IT.AVRO_2));
        assertEquals(2, updated.get("version").asInt());
        // The version list is compared as raw text, so the order and the absence of spaces both
        // matter.
        assertEquals("[1,2]", server.get(V1 + "/artifacts/" + id + "/versions").body());
        // The globalId from the update response names version 2 itself, so the content returned
        // must be AVRO_2, not the first version.
        assertEquals(RegistryV2IT.AVRO_2, server.get(V1 + "/ids/" + updated.get("globalId").asLong()).body());
        assertEquals(id, RegistryServer.json(server.get(V1 + "/ids/" + updated.get("globalId").asLong() + "/meta")).get("id").asText());
    }

    @Test
    void searchByName() throws Exception {
        createV1(id);
        JsonNode found = RegistryServer.json(server.get(V1 + "/search/artifacts?search=" + id + "&over=name"));
        assertEquals(1, found.get("count").asInt());
        assertEquals(id, found.get("artifacts").get(0).get("id").asText());
        // The same term searched over description finds nothing, so the over parameter limits
        // which field is matched.
        assertEquals(0, RegistryServer.json(server.get(V1 + "/search/artifacts?search=" + id + "&over=description")).get("count").asInt());
    }

    @Test
    void globalRulesAreTheAdminOnes() throws Exception {
        // The rule is created through v1 and read through the v2 admin path; the finally block
        // removes it even if the assertion fails.
        assertEquals(204, server.send("POST", V1 + "/rules", "{\"type\":\"VALIDITY\",\"config\":\"FULL\"}", "Content-Type", "application/json").statusCode());
        try {
            assertEquals("[\"VALIDITY\"]", server.get("/apis/registry/v2/admin/rules").body());
        } finally {
            server.send("DELETE", V1 + "/rules/VALIDITY", null);
        }
        // An empty list afterwards also requires that no other test has left a global rule in
        // place.
        assertEquals("[]", server.get("/apis/registry/v2/admin/rules").body());
    }

    @Test
    void unknownIdIsAJsonNotFound() throws Exception {
        // Global id 0 is expected never to be assigned, so it reliably yields a 404 with a JSON
        // error body.
        HttpResponse<String> missing = server.get(V1 + "/ids/0");
        assertEquals(404, missing.statusCode());
        assertEquals(404, RegistryServer.json(missing).get("error_code").asInt());
        assertEquals(404, server.get(V1 + "/artifacts/" + id).statusCode());
    }

    @Test
    void earlierV1BasePathIsServed() throws Exception {
        createV1(id);
        assertEquals(RegistryV2IT.AVRO_1, server.get("/api/artifacts/" + id).body());
        assertEquals(id, RegistryServer.json(server.get("/api/artifacts/" + id + "/meta")).get("id").asText());
        // The 404 under "/apix" shows that only the exact "/api" prefix is mapped, not every path
        // that starts with it.
        assertEquals(404, server.get("/apix/artifacts/" + id).statusCode());
    }
}
