/*
 * Integration tests that drive a shared running registry over HTTP, each test in its own randomly
 * named group. They check that global rules govern artifacts without a rule of their own and that
 * logger levels set through the API take effect. They also check that dynamic config properties
 * are listed once, typed and validated, that version deletion follows its property, and that
 * export works both directly and through an expiring download link. Rule and property changes are
 * undone in finally blocks.
 */
package io.apicurio.registry.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;

/**
 * The admin API: global rules, loggers, dynamic configuration, export and downloads.
 */
class AdminIT {

    static final String ADMIN = "/apis/registry/v2/admin";
    final RegistryServer server;
    /**
     * JUnit creates a new instance per test method by default, so each test gets its own UUID
     * group, and artifact ids such as own or exported never clash across tests or runs.
     */
    final String base = "/apis/registry/v2/groups/admin-" + UUID.randomUUID() + "/artifacts";

    AdminIT() throws Exception {
        server = RegistryServer.shared();
    }

    /**
     * The trailing pair is a header name and value, as with the artifact id header in create.
     */
    HttpResponse<String> json(String method, String path, String body) throws Exception {
        return server.send(method, path, body, "Content-Type", "application/json");
    }

    void create(String id) throws Exception {
        assertEquals(200, server.send("POST", base, RegistryV2IT.AVRO_1, "X-Registry-ArtifactId", id).statusCode());
    }

    @Test
    void globalRulesApplyToArtifactsWithoutOwnRule() throws Exception {
        create("plain");
        create("own");
        // The artifact rule goes on before the global rule, so own carries NONE while plain has no
        // rule of its own.
        assertEquals(204, json("POST", base + "/own/rules", "{\"type\":\"COMPATIBILITY\",\"config\":\"NONE\"}").statusCode());
        assertEquals(204, json("POST", ADMIN + "/rules", "{\"type\":\"COMPATIBILITY\",\"config\":\"BACKWARD\"}").statusCode());
        try {
            assertEquals("[\"COMPATIBILITY\"]", server.get(ADMIN + "/rules").body());
            // AVRO_BAD is rejected with 409 for plain under the global BACKWARD rule, but accepted
            // for own, whose NONE rule takes precedence.
            assertEquals(409, json("PUT", base + "/plain", RegistryV2IT.AVRO_BAD).statusCode());
            assertEquals(200, json("PUT", base + "/own", RegistryV2IT.AVRO_BAD).statusCode());
            // A second global rule of the same type is a 409 conflict, and an update body without
            // a config is 400.
            assertEquals(409, json("POST", ADMIN + "/rules", "{\"type\":\"COMPATIBILITY\",\"config\":\"FULL\"}").statusCode());
            assertEquals(400, json("PUT", ADMIN + "/rules/COMPATIBILITY", "{}").statusCode());
        } finally {
            // Removing the global rule in finally keeps it from leaking into other tests on the
            // shared server.
            assertEquals(204, server.send("DELETE", ADMIN + "/rules/COMPATIBILITY", null).statusCode());
        }
        // With the global rule gone, the same incompatible schema now goes in, and the rule itself
        // reads as 404.
        assertEquals(200, json("PUT", base + "/plain", RegistryV2IT.AVRO_BAD).statusCode());
        assertEquals(404, server.get(ADMIN + "/rules/COMPATIBILITY").statusCode());
    }

    @Test
    void loggerLevelsReachTheRunningServer() throws Exception {
        // A fresh random logger name has no level of its own, and the server reports INFO for it.
        String logger = "io.apicurio.registry.it." + UUID.randomUUID();
        assertEquals("INFO", RegistryServer.json(server.get(ADMIN + "/loggers/" + logger)).get("level").asText());
        json("PUT", ADMIN + "/loggers/" + logger, "{\"level\":\"DEBUG\"}");
        assertTrue(server.get(ADMIN + "/loggers").body().contains(logger));
        // The level is polled rather than read once, and the PUT's status is not checked; only the
        // eventual level counts.
        waitForLevel(logger, "DEBUG");
        assertEquals(204, server.send("DELETE", ADMIN + "/loggers/" + logger, null).statusCode());
        waitForLevel(logger, "INFO");
        assertEquals(400, json("PUT", ADMIN + "/loggers/" + logger, "{\"level\":\"LOUD\"}").statusCode());
    }

    void waitForLevel(String logger, String level) throws Exception {
        // At most 50 polls 100 ms apart, about 5 seconds in all; the loop stops early once the
        // level matches, and the final assert fails with the level read then.
        for (int i = 0; i < 50 && !level.equals(RegistryServer.json(server.get(ADMIN + "/loggers/" + logger)).get("level").asText()); i++) {
            Thread.sleep(100);
        }
        assertEquals(level, RegistryServer.json(server.get(ADMIN + "/loggers/" + logger)).get("level").asText());
    }

    @Test
    void configPropertiesListedOnceAndTyped() throws Exception {
        JsonNode properties = RegistryServer.json(server.get(ADMIN + "/config/properties"));
        List<String> names = new ArrayList<>();
        properties.forEach(p -> names.add(p.get("name").asText()));
        // Equal counts mean there are no duplicate names; the list serves as the failure message.
        assertEquals(names.size(), names.stream().distinct().count(), names.toString());
        assertTrue(names.contains("registry.ccompat.max-subjects"));
        JsonNode ttl = RegistryServer.json(server.get(ADMIN + "/config/properties/registry.download.href.ttl"));
        assertEquals("java.lang.Long", ttl.get("type").asText());
        assertEquals("30", ttl.get("value").asText());
        // Values that do not parse as the property's type get 400: soon is not a Long, yes is not
        // a Boolean, and an empty body is rejected too.
        assertEquals(400, json("PUT", ADMIN + "/config/properties/registry.download.href.ttl", "{\"value\":\"soon\"}").statusCode());
        assertEquals(400, json("PUT", ADMIN + "/config/properties/registry.ui.features.readOnly", "{\"value\":\"yes\"}").statusCode());
        assertEquals(400, json("PUT", ADMIN + "/config/properties/registry.ui.features.readOnly", "").statusCode());
        assertEquals(404, server.get(ADMIN + "/config/properties/no.such.property").statusCode());
        // requires registry.auth.enabled=true, which is off here
        assertEquals(404, server.get(ADMIN + "/config/properties/registry.auth.owner-only-authorization").statusCode());
    }

    @Test
    void versionDeletionFollowsItsProperty() throws Exception {
        create("deleted");
        json("PUT", base + "/deleted", RegistryV2IT.AVRO_2);
        // Version 1 cannot be deleted (405) while registry.rest.artifact.deletion.enabled is off.
        assertEquals(405, server.send("DELETE", base + "/deleted/versions/1", null).statusCode());
        json("PUT", ADMIN + "/config/properties/registry.rest.artifact.deletion.enabled", "{\"value\":\"true\"}");
        try {
            assertEquals(204, server.send("DELETE", base + "/deleted/versions/1", null).statusCode());
            assertEquals(404, server.get(base + "/deleted/versions/1").statusCode());
        } finally {
            server.send("DELETE", ADMIN + "/config/properties/registry.rest.artifact.deletion.enabled", null);
        }
        // DELETE on a property restores its default, read back here as false.
        assertEquals("false", RegistryServer.json(server.get(ADMIN + "/config/properties/registry.rest.artifact.deletion.enabled")).get("value").asText());
    }

    @Test
    void exportAndExpiringDownloadLink() throws Exception {
        create("exported");
        // Sent through the raw client with a byte-array body handler, since the zip is binary and
        // server.get yields a String body.
        HttpResponse<byte[]> zip = RegistryServer.CLIENT.send(HttpRequest.newBuilder(URI.create("http://localhost:" + server.port + ADMIN + "/export")).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertTrue(entries(zip.body()).get("versions.json").contains("\"exported\""));
        JsonNode link = RegistryServer.json(server.get(ADMIN + "/export?forBrowser=true"));
        HttpResponse<byte[]> download = RegistryServer.CLIENT.send(HttpRequest.newBuilder(URI.create("http://localhost:" + server.port + link.get("href").asText())).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, download.statusCode());
        assertTrue(entries(download.body()).get("versions.json").contains("\"exported\""));
        // The link was issued while the TTL was 30; after the TTL is set to 1 and the test waits
        // 1500 ms, that same link is expected to answer 404.
        json("PUT", ADMIN + "/config/properties/registry.download.href.ttl", "{\"value\":\"1\"}");
        try {
            Thread.sleep(1500);
            assertEquals(404, server.get(link.get("href").asText()).statusCode());
        } finally {
            server.send("DELETE", ADMIN + "/config/properties/registry.download.href.ttl", null);
        }
    }

    /**
     * Reads each entry to its end into a String with the platform charset; a repeated entry name
     * keeps the last content.
     */
    static Map<String, String> entries(byte[] zip) throws Exception {
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                entries.put(entry.getName(), new String(in.readAllBytes()));
            }
        }
        return entries;
    }
}
