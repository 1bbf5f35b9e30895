/*
 * Exercises the v2 REST API end to end on the shared server. It covers artifacts and versions,
 * metadata, lookup by global id, content id and content hash, search, rules, error bodies,
 * concurrent updates, audit lines and metrics. Each test instance builds its own group from a
 * random UUID and addresses everything under base, so tests can reuse short ids such as "avro" or
 * "dup" without colliding. create() puts the artifact id and a JSON content type ahead of any
 * extra headers and requires a 200. The Avro constants are also used by RegistryV1IT and TenantIT.
 */
package io.apicurio.registry.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/**
 * The v2 API over the PostgreSQL storage, as a user runs it.
 */
class RegistryV2IT {

    /**
     * AVRO_2 is backward compatible with AVRO_1 because its new field b has a default. AVRO_BAD
     * adds c without a default, so a reader using it cannot decode data written with AVRO_1.
     */
    static final String AVRO_1 = "{\"type\":\"record\",\"name\":\"R\",\"fields\":[{\"name\":\"a\",\"type\":\"string\"}]}";
    static final String AVRO_2 = "{\"type\":\"record\",\"name\":\"R\",\"fields\":[{\"name\":\"a\",\"type\":\"string\"},{\"name\":\"b\",\"type\":\"int\",\"default\":0}]}";
    static final String AVRO_BAD = "{\"type\":\"record\",\"name\":\"R\",\"fields\":[{\"name\":\"a\",\"type\":\"string\"},{\"name\":\"c\",\"type\":\"int\"}]}";
    /**
     * ContentTypes.guess maps content with a $schema key to JSON, which RulesServiceTest checks
     * and artifactsAndVersionsInGroups relies on.
     */
    static final String JSON_SCHEMA = "{\"$schema\":\"http://json-schema.org/draft-07/schema#\",\"type\":\"object\"}";

    final RegistryServer server;
    /**
     * Because the group is fresh for each test, counts such as "2 artifacts in the group" are
     * exact.
     */
    final String group = "g-" + UUID.randomUUID();
    final String base;

    RegistryV2IT() throws Exception {
        server = RegistryServer.shared();
        base = "/apis/registry/v2/groups/" + group + "/artifacts";
    }

    JsonNode create(String id, String content, String... headers) throws Exception {
        // Example: create("lower", AVRO_1, "X-Registry-ArtifactType", "avro") builds six entries:
        // the ArtifactId name and "lower", the Content-Type name and "application/json", then the
        // two extra headers copied from index 4.
        String[] all = new String[headers.length + 4];
        all[0] = "X-Registry-ArtifactId";
        all[1] = id;
        all[2] = "Content-Type";
        all[3] = "application/json";
        System.arraycopy(headers, 0, all, 4, headers.length);
        HttpResponse<String> response = server.send("POST", base, content, all);
        assertEquals(200, response.statusCode(), response.body());
        return RegistryServer.json(response);
    }

    HttpResponse<String> json(String method, String path, String body) throws Exception {
        return server.send(method, path, body, "Content-Type", "application/json");
    }

    @Test
    void artifactsAndVersionsInGroups() throws Exception {
        // No type header is sent, so the server must detect AVRO and JSON from the content itself.
        assertEquals("AVRO", create("avro", AVRO_1).get("type").asText());
        assertEquals("JSON", create("json", JSON_SCHEMA).get("type").asText());
        HttpResponse<String> updated = server.send("PUT", base + "/avro", AVRO_2, "Content-Type", "application/json");
        assertEquals("2", RegistryServer.json(updated).get("version").asText());
        assertEquals(AVRO_2, server.get(base + "/avro").body());
        assertEquals(AVRO_1, server.get(base + "/avro/versions/1").body());
        assertEquals(2, RegistryServer.json(server.get(base + "/avro/versions")).get("count").asInt());
        // Listing the group counts artifacts, not versions, so the two versions of "avro" still
        // count once.
        assertEquals(2, RegistryServer.json(server.get(base)).get("count").asInt());

        // A metadata update answers 204 with no body, so the values are checked through a separate
        // GET.
        assertEquals(204, server.send("PUT", base + "/json/meta", "{\"name\":\"Jay\",\"description\":\"d\",\"labels\":[\"x\"]}",
                "Content-Type", "application/json").statusCode());
        JsonNode meta = RegistryServer.json(server.get(base + "/json/meta"));
        assertEquals("Jay", meta.get("name").asText());
        assertEquals("x", meta.get("labels").get(0).asText());
        assertEquals("1", RegistryServer.json(server.get(base + "/json/versions/1/meta")).get("version").asText());

        // After the delete, the metadata lookup returns 404, showing the whole artifact was
        // removed and not just its latest version.
        assertEquals(204, server.send("DELETE", base + "/json", null).statusCode());
        assertEquals(404, server.get(base + "/json/meta").statusCode());
    }

    @Test
    void contentByIds() throws Exception {
        // The trailing space is kept in every lookup below, which shows the server stores and
        // returns the content byte for byte without normalising it.
        JsonNode meta = create("ids", AVRO_1 + " ");
        assertEquals(AVRO_1 + " ", server.get("/apis/registry/v2/ids/globalIds/" + meta.get("globalId").asLong()).body());
        assertEquals(AVRO_1 + " ", server.get("/apis/registry/v2/ids/contentIds/" + meta.get("contentId").asLong()).body());
        // The hash is taken over the raw bytes including the space, so the lookup succeeds only if
        // the server hashes exactly the bytes it received.
        String hash = io.apicurio.registry.content.ContentTypes.sha256((AVRO_1 + " ").getBytes());
        assertEquals(AVRO_1 + " ", server.get("/apis/registry/v2/ids/contentHashes/" + hash).body());
        assertEquals(404, server.get("/apis/registry/v2/ids/globalIds/0").statusCode());
    }

    @Test
    void searchByNameGroupAndLabels() throws Exception {
        create("first", AVRO_1);
        create("second", JSON_SCHEMA);
        server.send("PUT", base + "/second/meta", "{\"name\":\"Searched Name\",\"labels\":[\"blue\"]}", "Content-Type", "application/json");
        // "searched" is lower-case and only part of "Searched Name", so this match needs a
        // case-insensitive substring search on the name. The labels filter must hold as well,
        // which leaves only "second".
        JsonNode found = RegistryServer.json(server.get("/apis/registry/v2/search/artifacts?group=" + group + "&name=searched&labels=blue"));
        assertEquals(1, found.get("count").asInt());
        assertEquals("second", found.get("artifacts").get(0).get("id").asText());
        // count stays 2 because it reports all matches, not the page size. With offset=1 the
        // single returned item must be "second", so "first" is expected to sort ahead of it.
        JsonNode page = RegistryServer.json(server.get("/apis/registry/v2/search/artifacts?group=" + group + "&limit=1&offset=1"));
        assertEquals(2, page.get("count").asInt());
        assertEquals("second", page.get("artifacts").get(0).get("id").asText());
    }

    @Test
    void systemInfoAndCurrentUser() throws Exception {
        JsonNode info = RegistryServer.json(server.get("/apis/registry/v2/system/info"));
        assertEquals("1.0.0-SNAPSHOT", info.get("version").asText());
        assertTrue(info.has("builtOn") && info.has("name") && info.has("description"));
        // No credentials are sent, so the server reports the anonymous user.
        assertEquals("anonymous", RegistryServer.json(server.get("/apis/registry/v2/users/me")).get("username").asText());
    }

    @Test
    void errorsAsJson() throws Exception {
        HttpResponse<String> missing = server.get(base + "/missing");
        assertEquals(404, missing.statusCode());
        JsonNode error = RegistryServer.json(missing);
        assertEquals(404, error.get("error_code").asInt());
        // The error body names the exception class, and its message contains the missing
        // artifact's id.
        assertEquals("ArtifactNotFoundException", error.get("name").asText());
        assertTrue(error.get("message").asText().contains("missing"));
        create("dup", AVRO_1);
        // A second create with the same id and no ifExists parameter is a conflict.
        assertEquals(409, server.send("POST", base, AVRO_1, "X-Registry-ArtifactId", "dup").statusCode());
        // ifExists=UPDATE turns the duplicate create into a new version, so the version becomes 2.
        assertEquals("2", RegistryServer.json(server.send("POST", base + "?ifExists=UPDATE", AVRO_2, "X-Registry-ArtifactId", "dup")).get("version").asText());
        // ifExists=RETURN sends AVRO_1, which differs from the latest content, yet the reply still
        // reports version 2, so no new version is created.
        assertEquals("2", RegistryServer.json(server.send("POST", base + "?ifExists=RETURN", AVRO_1, "X-Registry-ArtifactId", "dup")).get("version").asText());
        // An unknown rule type is rejected as a bad request rather than stored.
        assertEquals(400, server.send("POST", base + "/dup/rules", "{\"type\":\"OTHER\",\"config\":\"x\"}", "Content-Type", "application/json").statusCode());
        assertEquals(404, server.get(base + "/dup/versions/9").statusCode());
    }

    @Test
    void compatibilityAndValidityRules() throws Exception {
        create("ruled", AVRO_1);
        // BACKWARD means the new schema must be able to read data written with the current latest
        // version.
        assertEquals(204, server.send("POST", base + "/ruled/rules", "{\"type\":\"COMPATIBILITY\",\"config\":\"BACKWARD\"}", "Content-Type", "application/json").statusCode());
        // AVRO_BAD adds field c without a default, so it fails BACKWARD against AVRO_1 and is
        // refused with 409.
        HttpResponse<String> refused = server.send("PUT", base + "/ruled", AVRO_BAD, "Content-Type", "application/json");
        assertEquals(409, refused.statusCode());
        assertEquals("RuleViolationException", RegistryServer.json(refused).get("name").asText());
        // AVRO_2 passes because its added field b has a default.
        assertEquals(200, server.send("PUT", base + "/ruled", AVRO_2, "Content-Type", "application/json").statusCode());

        server.send("POST", base + "/ruled/rules", "{\"type\":\"VALIDITY\",\"config\":\"FULL\"}", "Content-Type", "application/json");
        // A record with no name and no fields is not valid Avro, so the FULL validity rule refuses
        // it with 409.
        assertEquals(409, server.send("PUT", base + "/ruled", "{\"type\":\"record\"}", "Content-Type", "application/json").statusCode());
        assertEquals("[\"COMPATIBILITY\",\"VALIDITY\"]", server.get(base + "/ruled/rules").body());
        // The status is not asserted here; the following GET confirms that the config changed.
        server.send("PUT", base + "/ruled/rules/COMPATIBILITY", "{\"config\":\"NONE\"}", "Content-Type", "application/json");
        assertEquals("NONE", RegistryServer.json(server.get(base + "/ruled/rules/COMPATIBILITY")).get("config").asText());
        // With compatibility set to NONE, AVRO_BAD is now accepted; the validity rule is still
        // active and AVRO_BAD is valid Avro.
        assertEquals(200, server.send("PUT", base + "/ruled", AVRO_BAD, "Content-Type", "application/json").statusCode());
        assertEquals(204, server.send("DELETE", base + "/ruled/rules/VALIDITY", null).statusCode());
        assertEquals(404, server.get(base + "/ruled/rules/VALIDITY").statusCode());
    }

    @Test
    void ruleConfigsAndUnparsableContent() throws Exception {
        create("levels", AVRO_1);
        String rules = base + "/levels/rules";
        // This body has no type field, so the rule cannot be created.
        assertEquals(400, json("POST", rules, "{\"config\":\"FULL\"}").statusCode());
        assertEquals(400, json("POST", rules, "{\"type\":\"COMPATIBILITY\",\"config\":\"SOMETIMES\"}").statusCode());
        assertEquals(400, json("POST", rules, "{\"type\":\"VALIDITY\",\"config\":\"SOMETIMES\"}").statusCode());
        assertEquals(204, json("POST", rules, "{\"type\":\"COMPATIBILITY\",\"config\":\"BACKWARD\"}").statusCode());
        // An update without a config value is rejected, as is an unknown level on the next line.
        assertEquals(400, json("PUT", rules + "/COMPATIBILITY", "{}").statusCode());
        assertEquals(400, json("PUT", rules + "/COMPATIBILITY", "{\"config\":\"SOMETIMES\"}").statusCode());
        // Updating an existing rule answers 200, while creating a rule answers 204.
        assertEquals(200, json("PUT", rules + "/COMPATIBILITY", "{\"config\":\"FULL_TRANSITIVE\"}").statusCode());
        // "recrd" is not an Avro type, so the content cannot be parsed. With only a compatibility
        // rule set, the failure is still reported as a 409 RuleViolationException rather than a
        // 400.
        HttpResponse<String> unparsable = json("PUT", base + "/levels", "{\"type\":\"recrd\",\"name\":\"X\"}");
        assertEquals(409, unparsable.statusCode());
        assertEquals("RuleViolationException", RegistryServer.json(unparsable).get("name").asText());
    }

    @Test
    void badBodiesTypesAndPaging() throws Exception {
        // An empty body cannot be an artifact, so creation is rejected before any type detection.
        assertEquals(400, server.send("POST", base, "", "X-Registry-ArtifactId", "empty").statusCode());
        // An unknown artifact type in the header yields 400.
        assertEquals(400, server.send("POST", base, AVRO_1, "X-Registry-ArtifactId", "foo", "X-Registry-ArtifactType", "FOO").statusCode());
        // A lower-case type header is accepted, and the stored type is reported in upper case.
        assertEquals("AVRO", create("lower", AVRO_1, "X-Registry-ArtifactType", "avro").get("type").asText());
        // A body of only whitespace is rejected on update; this request sends no Content-Type
        // header.
        assertEquals(400, server.send("PUT", base + "/lower", " ").statusCode());
        // The cases are truncated JSON, a number where a string is expected, labels given as a
        // string instead of an array, and an empty body. Each body is passed as the assertion
        // message, so a failure names the case.
        for (String meta : new String[] { "{\"name\":", "{\"name\":5}", "{\"labels\":\"pii\"}", "" }) {
            assertEquals(400, json("PUT", base + "/lower/meta", meta).statusCode(), meta);
        }
        assertEquals(200, server.get("/apis/registry/v2/search/artifacts?group=" + group).statusCode());
        assertEquals(400, json("POST", base + "/lower/rules", "not json").statusCode());
        // Negative offset and limit values are rejected by both the v2 and the v1 search
        // endpoints.
        assertEquals(400, server.get("/apis/registry/v2/search/artifacts?offset=-1").statusCode());
        assertEquals(400, server.get("/apis/registry/v1/search/artifacts?limit=-1").statusCode());
    }

    @Test
    void duplicateAndParallelVersions() throws Exception {
        // A 300-character version string is rejected with 400 even though the artifact does not
        // exist yet.
        assertEquals(400, server.send("POST", base, AVRO_1, "X-Registry-ArtifactId", "par", "X-Registry-Version", "v".repeat(300)).statusCode());
        create("par", AVRO_1);
        // Version "1" already exists from the create, so naming it again is a conflict.
        assertEquals(409, server.send("PUT", base + "/par", AVRO_2, "X-Registry-Version", "1").statusCode());
        // Six PUTs with versions x0 to x5 are started without waiting, so they reach the server
        // concurrently. Each response must report its own requested version.
        List<CompletableFuture<HttpResponse<String>>> puts = IntStream.range(0, 6).mapToObj(i -> RegistryServer.CLIENT.sendAsync(HttpRequest.newBuilder(
                URI.create("http://localhost:" + server.port + base + "/par")).header("X-Registry-Version", "x" + i).PUT(HttpRequest.BodyPublishers.ofString(AVRO_1)).build(),
                HttpResponse.BodyHandlers.ofString())).toList();
        for (int i = 0; i < puts.size(); i++) {
            assertEquals("x" + i, RegistryServer.json(puts.get(i).get()).get("version").asText());
        }
        // One created version plus six concurrent ones gives 7, which shows no concurrent update
        // was lost or merged.
        assertEquals(7, RegistryServer.json(server.get(base + "/par/versions")).get("count").asInt());
    }

    @Test
    void auditLinesAndRestMetrics() throws Exception {
        create("audited", AVRO_1);
        // The audit line goes to the server's output, which this test reads from the log file.
        assertTrue(server.log().contains("registry.audit action=\"POST\" result=\"success\" path=\"" + base + "\""), "audit line");
        // The path label holds the resource class and method name, not the request URL.
        assertTrue(server.get("/metrics").body().contains("rest_requests_seconds_count{method=\"POST\",path=\"GroupsResourceImpl.createArtifact\",status=\"200\"}"));
    }
}
