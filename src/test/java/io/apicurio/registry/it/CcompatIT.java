/*
 * Tests of the schema-registry compatible API under the v6 and v7 bases, using the server shared
 * by several test classes. Each instance gets a random subject; request wraps a schema string as
 * {"schema": ...}, send picks the content type by path, and register posts a version, asserts 200
 * and returns the "id" field. Tests that change global mode or admin properties restore them in
 * finally blocks, because other tests on the same server expect defaults.
 */
package io.apicurio.registry.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The schema-registry compatible API under both bases.
 */
class CcompatIT {

    static final String ADMIN = "/apis/registry/v2/admin/config/properties/";
    /**
     * Shared server whose state persists across tests and classes, so each test needs unique
     * names.
     */
    final RegistryServer server;
    /**
     * Parameterized invocations also get their own instance, so the v6 and v7 runs use different
     * subjects.
     */
    final String subject = "s-" + UUID.randomUUID();

    CcompatIT() throws Exception {
        server = RegistryServer.shared();
    }

    static String request(String schema) throws Exception {
        // Jackson escapes the schema text, e.g. {"type":"string"} becomes
        // {"schema":"{\"type\":\"string\"}"}.
        return RegistryServer.JSON.writeValueAsString(java.util.Map.of("schema", schema));
    }

    HttpResponse<String> send(String method, String path, String body) throws Exception {
        // Admin property paths take plain JSON; every other path gets the schema-registry media
        // type, and body is null for DELETE.
        return server.send(method, path, body, "Content-Type", path.startsWith(ADMIN) ? "application/json" : "application/vnd.schemaregistry.v1+json");
    }

    long register(String base, String subject, String schema) throws Exception {
        HttpResponse<String> response = send("POST", base + "/subjects/" + subject + "/versions", request(schema));
        assertEquals(200, response.statusCode(), response.body());
        // The "id" returned is the content id by default; modeMaxSubjectsAndLegacyIds shows that
        // it becomes the global id in legacy-id mode.
        return RegistryServer.json(response).get("id").asLong();
    }

    @ParameterizedTest
    @ValueSource(strings = { "/apis/ccompat/v6", "/apis/ccompat/v7" })
    void subjectsVersionsAndSchemas(String base) throws Exception {
        long id = register(base, subject, RegistryV2IT.AVRO_1);
        // Registering the same schema again returns the same id and adds no version, so the list
        // below still holds only 1 and 2.
        assertEquals(id, register(base, subject, RegistryV2IT.AVRO_1));
        // The -2 subject gets AVRO_2 first; the main subject's versions are still numbered 1 and
        // 2.
        register(base, subject + "-2", RegistryV2IT.AVRO_2);
        register(base, subject, RegistryV2IT.AVRO_2);
        assertEquals("[1,2]", server.get(base + "/subjects/" + subject + "/versions").body());
        JsonNode latest = RegistryServer.json(server.get(base + "/subjects/" + subject + "/versions/latest"));
        assertEquals(2, latest.get("version").asInt());
        // The /schema endpoint returns the raw schema text, not a JSON wrapper.
        assertEquals(RegistryV2IT.AVRO_1, server.get(base + "/subjects/" + subject + "/versions/1/schema").body());
        assertEquals(RegistryV2IT.AVRO_1, RegistryServer.json(server.get(base + "/schemas/ids/" + id)).get("schema").asText());
        // Lists the subject-version pairs that use this id.
        assertTrue(server.get(base + "/schemas/ids/" + id + "/versions").body().contains("{\"subject\":\"" + subject + "\",\"version\":1}"));
        // POST to the subject itself looks up an existing schema and returns its version instead
        // of registering it.
        assertEquals(1, RegistryServer.json(send("POST", base + "/subjects/" + subject, request(RegistryV2IT.AVRO_1))).get("version").asInt());
        assertEquals("[\"JSON\",\"PROTOBUF\",\"AVRO\"]", server.get(base + "/schemas/types").body());
        // Deleting a version returns the deleted number; deleting the subject returns the versions
        // still left, here [2].
        assertEquals("1", send("DELETE", base + "/subjects/" + subject + "/versions/1", null).body());
        assertEquals("[2]", send("DELETE", base + "/subjects/" + subject, null).body());
    }

    @ParameterizedTest
    @ValueSource(strings = { "/apis/ccompat/v6", "/apis/ccompat/v7" })
    void compatibilityAndConfig(String base) throws Exception {
        register(base, subject, RegistryV2IT.AVRO_1);
        // With no per-subject config, GET is 404; PUT echoes the "compatibility" key, but GET
        // reports it as "compatibilityLevel".
        assertEquals(404, server.get(base + "/config/" + subject).statusCode());
        assertEquals("{\"compatibility\":\"BACKWARD\"}", send("PUT", base + "/config/" + subject, "{\"compatibility\":\"BACKWARD\"}").body());
        assertEquals("BACKWARD", RegistryServer.json(server.get(base + "/config/" + subject)).get("compatibilityLevel").asText());
        // Under BACKWARD, AVRO_BAD is reported incompatible with the latest version and AVRO_2
        // compatible; registering AVRO_BAD is refused with 409 both as status and as error_code.
        assertEquals("{\"is_compatible\":false}", send("POST", base + "/compatibility/subjects/" + subject + "/versions/latest", request(RegistryV2IT.AVRO_BAD)).body());
        assertEquals("{\"is_compatible\":true}", send("POST", base + "/compatibility/subjects/" + subject + "/versions/latest", request(RegistryV2IT.AVRO_2)).body());
        HttpResponse<String> refused = send("POST", base + "/subjects/" + subject + "/versions", request(RegistryV2IT.AVRO_BAD));
        assertEquals(409, refused.statusCode());
        assertEquals(409, RegistryServer.json(refused).get("error_code").asInt());
        // An unknown compatibility level is rejected with 422.
        assertEquals(422, send("PUT", base + "/config/" + subject, "{\"compatibility\":\"SIDEWAYS\"}").statusCode());
        // Deleting the subject config removes the check, so AVRO_BAD then registers with 200.
        send("DELETE", base + "/config/" + subject, null);
        assertEquals(200, send("POST", base + "/subjects/" + subject + "/versions", request(RegistryV2IT.AVRO_BAD)).statusCode());
    }

    @Test
    void errorCodes() throws Exception {
        String base = "/apis/ccompat/v6";
        // Error codes: 40401 for an unknown subject, 40402 for an unknown version (only version 1
        // exists), and 40403 for an unknown schema id or a schema not in the subject.
        assertEquals(40401, RegistryServer.json(server.get(base + "/subjects/" + subject + "/versions")).get("error_code").asInt());
        register(base, subject, RegistryV2IT.AVRO_1);
        HttpResponse<String> version = server.get(base + "/subjects/" + subject + "/versions/7");
        assertEquals(404, version.statusCode());
        assertEquals(40402, RegistryServer.json(version).get("error_code").asInt());
        assertEquals(40403, RegistryServer.json(server.get(base + "/schemas/ids/0")).get("error_code").asInt());
        assertEquals(40403, RegistryServer.json(server.get(base + "/schemas/ids/0/versions")).get("error_code").asInt());
        assertEquals(40403, RegistryServer.json(send("POST", base + "/subjects/" + subject, request(RegistryV2IT.AVRO_2))).get("error_code").asInt());
    }

    @Test
    void invalidSchemasAndReferencesAnswer42201() throws Exception {
        String base = "/apis/ccompat/v7";
        register(base, subject, RegistryV2IT.AVRO_1);
        // Bodies with a misspelled type, a missing schema, an unknown schemaType, and a reference
        // to version 9 of a subject that has only version 1; the body is the failure message.
        for (String body : new String[] { request("{\"type\":\"recrd\",\"name\":\"X\"}"), "{\"schemaType\":\"AVRO\"}", "{\"schema\":\"{}\",\"schemaType\":\"XYZ\"}",
                "{\"schema\":\"{}\",\"references\":[{\"name\":\"n\",\"subject\":\"" + subject + "\",\"version\":9}]}" }) {
            assertEquals(42201, RegistryServer.json(send("POST", base + "/subjects/" + subject + "/versions", body)).get("error_code").asInt(), body);
        }
        // An invalid schema also gets 42201 from the lookup and compatibility endpoints, not only
        // from registration.
        String invalid = request("{\"type\":\"recrd\"}");
        assertEquals(42201, RegistryServer.json(send("POST", base + "/subjects/" + subject, invalid)).get("error_code").asInt());
        assertEquals(42201, RegistryServer.json(send("POST", base + "/compatibility/subjects/" + subject + "/versions/latest", invalid)).get("error_code").asInt());
    }

    @Test
    void versionNumbersOfSubjectsMadeThroughV2() throws Exception {
        // The artifact is created through v2 in the default group with version "1.0.0"; ccompat
        // still numbers it 1 for listing, fetching, compatibility and deletion.
        server.send("POST", "/apis/registry/v2/groups/default/artifacts", RegistryV2IT.AVRO_1, "X-Registry-ArtifactId", subject, "X-Registry-Version", "1.0.0");
        String versions = "/apis/ccompat/v6/subjects/" + subject + "/versions";
        assertEquals("[1]", server.get(versions).body());
        HttpResponse<String> first = server.get(versions + "/1", "Accept", "application/vnd.schemaregistry.v1+json");
        assertEquals(1, RegistryServer.json(first).get("version").asInt(), first.body());
        assertEquals("{\"is_compatible\":true}", send("POST", "/apis/ccompat/v6/compatibility/subjects/" + subject + "/versions/1", request(RegistryV2IT.AVRO_2)).body());
        assertEquals("1", send("DELETE", versions + "/1", null).body());
    }

    @Test
    void referencesAreKeptAndFollowed() throws Exception {
        String base = "/apis/ccompat/v7";
        // Avro names may not contain '-' or start with a digit, so "s-" is dropped, hyphens become
        // underscores, and the "Address_" prefix is added.
        String address = "Address_" + subject.substring(2).replace("-", "_");
        register(base, subject + "-address", "{\"type\":\"record\",\"name\":\"" + address + "\",\"fields\":[{\"name\":\"street\",\"type\":\"string\"}]}");
        // Person's field type is the address record's name, which resolves through the reference
        // to version 1 of the address subject; Jackson builds the nested escaping.
        String person = RegistryServer.JSON.writeValueAsString(java.util.Map.of("schema", "{\"type\":\"record\",\"name\":\"Person\",\"fields\":[{\"name\":\"home\",\"type\":\"" + address + "\"}]}",
                "references", java.util.List.of(java.util.Map.of("name", address, "subject", subject + "-address", "version", 1))));
        long id = RegistryServer.json(send("POST", base + "/subjects/" + subject + "/versions", person)).get("id").asLong();
        // The reference is returned with the schema by id, the address version lists Person's id
        // under referencedby, and a compatibility check with references also resolves.
        assertEquals(subject + "-address", RegistryServer.json(server.get(base + "/schemas/ids/" + id)).get("references").get(0).get("subject").asText());
        assertEquals("[" + id + "]", server.get(base + "/subjects/" + subject + "-address/versions/1/referencedby").body());
        assertEquals("{\"is_compatible\":true}", send("POST", base + "/compatibility/subjects/" + subject + "/versions/latest", person).body());
    }

    @Test
    void modeMaxSubjectsAndLegacyIds() throws Exception {
        String base = "/apis/ccompat/v6";
        // The content id is kept so the end of the test can confirm it is used again once
        // legacy-id mode is off.
        long contentId = register(base, subject, RegistryV2IT.AVRO_1);
        assertEquals("{\"mode\":\"READONLY\"}", send("PUT", base + "/mode", "{\"mode\":\"READONLY\"}").body());
        // Mode is global on the shared server, so finally restores READWRITE even when the 42205
        // assertion fails.
        try {
            HttpResponse<String> refused = send("POST", base + "/subjects/" + subject + "/versions", request(RegistryV2IT.AVRO_2));
            assertEquals(42205, RegistryServer.json(refused).get("error_code").asInt());
        } finally {
            send("PUT", base + "/mode", "{\"mode\":\"READWRITE\"}");
        }
        // A second subject ensures at least two exist, so a max-subjects value of 1 visibly
        // shortens the list.
        register(base, subject + "-2", RegistryV2IT.AVRO_1);
        send("PUT", ADMIN + "registry.ccompat.max-subjects", "{\"value\":\"1\"}");
        try {
            assertEquals(1, RegistryServer.json(server.get(base + "/subjects")).size());
        } finally {
            send("DELETE", ADMIN + "registry.ccompat.max-subjects", null);
        }
        // In legacy-id mode the returned id is the artifact's global id, read from the v2 metadata
        // of the default-group artifact that has the subject's name.
        send("PUT", ADMIN + "registry.ccompat.legacy-id-mode.enabled", "{\"value\":\"true\"}");
        try {
            long globalId = RegistryServer.json(server.get("/apis/registry/v2/groups/default/artifacts/" + subject + "/meta")).get("globalId").asLong();
            assertEquals(globalId, register(base, subject, RegistryV2IT.AVRO_1));
            assertEquals(globalId, RegistryServer.json(server.get(base + "/subjects/" + subject + "/versions/1")).get("id").asLong());
        } finally {
            send("DELETE", ADMIN + "registry.ccompat.legacy-id-mode.enabled", null);
        }
        assertEquals(contentId, register(base, subject, RegistryV2IT.AVRO_1));
    }

    @Test
    void canonicalHashMatchesReformattedSchemas() throws Exception {
        String base = "/apis/ccompat/v6";
        register(base, subject, RegistryV2IT.AVRO_1);
        // A space after each comma changes the text but not the parsed schema, so the raw lookup
        // gets 404 until the canonical hash is enabled.
        String reformatted = RegistryV2IT.AVRO_1.replace(",", ", ");
        assertEquals(404, send("POST", base + "/subjects/" + subject, request(reformatted)).statusCode());
        send("PUT", ADMIN + "registry.ccompat.use-canonical-hash", "{\"value\":\"true\"}");
        try {
            assertEquals(200, send("POST", base + "/subjects/" + subject, request(reformatted)).statusCode());
        } finally {
            send("DELETE", ADMIN + "registry.ccompat.use-canonical-hash", null);
        }
    }

    @Test
    void v7ContextsAndExporters() throws Exception {
        String base = "/apis/ccompat/v7";
        // Only the default context "." is listed.
        assertEquals("[\".\"]", server.get(base + "/contexts").body());
        String name = "exp-" + UUID.randomUUID();
        // Creates an exporter, replaces its subject list, finds it in the listing, deletes it and
        // expects 40450; v6 has no exporter endpoint, so it answers 404.
        send("POST", base + "/exporters", "{\"name\":\"" + name + "\",\"context\":\".\",\"subjects\":[\"a\"],\"config\":{\"k\":\"v\"}}");
        assertEquals("v", RegistryServer.json(server.get(base + "/exporters/" + name)).get("config").get("k").asText());
        send("PUT", base + "/exporters/" + name, "{\"context\":\".\",\"subjects\":[\"b\"]}");
        assertEquals("b", RegistryServer.json(server.get(base + "/exporters/" + name)).get("subjects").get(0).asText());
        assertNotEquals(-1, server.get(base + "/exporters").body().indexOf(name));
        assertEquals(200, send("DELETE", base + "/exporters/" + name, null).statusCode());
        assertEquals(40450, RegistryServer.json(server.get(base + "/exporters/" + name)).get("error_code").asInt());
        assertEquals(404, server.get("/apis/ccompat/v6/exporters").statusCode());
    }
}
