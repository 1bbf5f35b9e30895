/*
 * Tests the CNCF schemagroups API and the ibmcompat API on the shared server, using v2 artifact
 * metadata to confirm that they write to the same storage. A CNCF group acts as a v2 group, and
 * its schema acts as an artifact whose versions follow the CNCF numbering. Each instance uses a
 * random, hyphen-free name as both the group name and the schema id.
 */
package io.apicurio.registry.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The CNCF schema registry API and the IBM-compatible API over the same storage.
 */
class CncfAndIbmIT {

    static final String CNCF = "/apis/cncf/v0/schemagroups/";
    static final String IBM = "/apis/ibmcompat/v1/schemas";
    final RegistryServer server;
    /**
     * Lower-case hex with a leading letter; the ibmcompat test expects the id to equal this name
     * even though it sends the name in upper case.
     */
    final String name = "x" + UUID.randomUUID().toString().replace("-", "");

    CncfAndIbmIT() throws Exception {
        server = RegistryServer.shared();
    }

    @Test
    void cncfGroupsAndSchemas() throws Exception {
        // PUT creates the group with 201, and GET returns its description.
        assertEquals(201, server.send("PUT", CNCF + name, "{\"description\":\"d\"}", "Content-Type", "application/json").statusCode());
        assertEquals("d", RegistryServer.json(server.get(CNCF + name)).get("description").asText());
        // Each POST adds a version, and the returned numbers count from 1.
        assertEquals(1, RegistryServer.json(server.send("POST", CNCF + name + "/schemas/s", RegistryV2IT.AVRO_1, "Content-Type", "application/json")).get("version").asInt());
        assertEquals(2, RegistryServer.json(server.send("POST", CNCF + name + "/schemas/s", RegistryV2IT.AVRO_2, "Content-Type", "application/json")).get("version").asInt());
        assertEquals("[1,2]", server.get(CNCF + name + "/schemas/s/versions").body());
        assertEquals(RegistryV2IT.AVRO_1, server.get(CNCF + name + "/schemas/s/versions/1").body());
        // Without a version, the schema path returns the latest content.
        assertEquals(RegistryV2IT.AVRO_2, server.get(CNCF + name + "/schemas/s").body());
        assertEquals("[\"s\"]", server.get(CNCF + name + "/schemas").body());
        // The v2 metadata for artifact s in the group reports version "2", the same number the
        // CNCF API gave.
        assertEquals("2", RegistryServer.json(server.get("/apis/registry/v2/groups/" + name + "/artifacts/s/meta")).get("version").asText());
        // Deleting a version leaves [2]; deleting the group then removes it from the group list.
        assertEquals(204, server.send("DELETE", CNCF + name + "/schemas/s/versions/1", null).statusCode());
        assertEquals("[2]", server.get(CNCF + name + "/schemas/s/versions").body());
        assertEquals(204, server.send("DELETE", CNCF + name, null).statusCode());
        assertFalse(server.get(CNCF).body().contains(name));
    }

    @Test
    void deletingTheLastVersionDeletesTheSchema() throws Exception {
        server.send("PUT", CNCF + name, "{}", "Content-Type", "application/json");
        // Deleting the only version removes the whole schema: the list is empty and the v2
        // metadata answers 404.
        server.send("POST", CNCF + name + "/schemas/s", RegistryV2IT.AVRO_1);
        assertEquals(204, server.send("DELETE", CNCF + name + "/schemas/s/versions/1", null).statusCode());
        assertEquals("[]", server.get(CNCF + name + "/schemas").body());
        assertEquals(404, server.get("/apis/registry/v2/groups/" + name + "/artifacts/s/meta").statusCode());
    }

    @Test
    void cncfNotFound() throws Exception {
        // A missing group is 404, and so is posting a schema into it; after the group exists, a
        // missing schema is 404 with error_code 404 in the body.
        assertEquals(404, server.get(CNCF + name).statusCode());
        assertEquals(404, server.send("POST", CNCF + name + "/schemas/s", RegistryV2IT.AVRO_1).statusCode());
        server.send("PUT", CNCF + name, "{}", "Content-Type", "application/json");
        HttpResponse<String> schema = server.get(CNCF + name + "/schemas/missing");
        assertEquals(404, schema.statusCode());
        assertEquals(404, RegistryServer.json(schema).get("error_code").asInt());
        assertEquals(404, server.get(CNCF + name + "/schemas/missing/versions/1").statusCode());
    }

    @Test
    void ibmSchemasWithVersions() throws Exception {
        // The schema is embedded as a JSON object, not a string, and the name is sent in upper
        // case.
        HttpResponse<String> created = server.send("POST", IBM, "{\"name\":\"" + name.toUpperCase() + "\",\"version\":\"1.0.0\",\"schema\":" + RegistryV2IT.AVRO_1 + "}",
                "Content-Type", "application/json");
        assertEquals(201, created.statusCode(), created.body());
        JsonNode schema = RegistryServer.json(created);
        // The returned id is the lower-case name, and a new schema's state is "active".
        assertEquals(name, schema.get("id").asText());
        assertEquals("active", schema.get("state").get("state").asText());
        // Here the schema is sent as a string, and the response lists both versions.
        String body = RegistryServer.JSON.writeValueAsString(java.util.Map.of("version", "2.0.0", "schema", RegistryV2IT.AVRO_2));
        assertEquals(2, RegistryServer.json(server.send("POST", IBM + "/" + name + "/versions", body, "Content-Type", "application/json")).get("versions").size());
        // Version 2's name is its version label, and its text matches AVRO_2 exactly.
        JsonNode second = RegistryServer.json(server.get(IBM + "/" + name + "/versions/2"));
        assertEquals("2.0.0", second.get("name").asText());
        assertEquals(RegistryV2IT.AVRO_2, second.get("schema").asText());
        // Version 1 was sent as an embedded object, so it is compared as parsed JSON trees rather
        // than as text.
        assertEquals(RegistryServer.JSON.readTree(RegistryV2IT.AVRO_1),
                RegistryServer.JSON.readTree(RegistryServer.json(server.get(IBM + "/" + name + "/versions/1")).get("schema").asText()));
        // The schema keeps the upper-case name it was created with.
        assertEquals(name.toUpperCase(), RegistryServer.json(server.get(IBM + "/" + name)).get("name").asText());
        assertEquals(204, server.send("DELETE", IBM + "/" + name, null).statusCode());
    }

    @Test
    void ibmNotFound() throws Exception {
        // A missing schema answers 404 with an error body that has no name field.
        HttpResponse<String> missing = server.get(IBM + "/" + name);
        assertEquals(404, missing.statusCode());
        JsonNode error = RegistryServer.json(missing);
        assertEquals(404, error.get("error_code").asInt());
        assertFalse(error.has("name"));
        assertEquals(404, server.get(IBM + "/" + name + "/versions/1").statusCode());
        // A create request with only a name is rejected with 400.
        assertEquals(400, server.send("POST", IBM, "{\"name\":\"n\"}", "Content-Type", "application/json").statusCode());
    }
}
