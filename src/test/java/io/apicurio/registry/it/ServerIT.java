/*
 * Checks the server's operational endpoints on the shared server: the health groups, readiness
 * with its database check, the health UI and Prometheus metrics. Two tests start their own
 * processes instead. One points the data source at a port with nothing listening and expects
 * readiness to report DOWN with 503. The other closes a server and expects the process to have
 * exited after logging its stop line.
 */
package io.apicurio.registry.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The server starts through the first commit's steps and serves health, metrics and the health UI.
 */
class ServerIT {

    @Test
    void healthEndpointsAnswer() throws Exception {
        RegistryServer server = RegistryServer.shared();
        // Each path is passed as the assertion message, so a failure names the endpoint that was
        // not UP.
        for (String path : new String[] { "/health", "/health/live", "/health/started", "/health/well", "/health/group" }) {
            HttpResponse<String> response = server.get(path);
            assertEquals(200, response.statusCode(), path);
            assertEquals("UP", RegistryServer.json(response).get("status").asText(), path);
        }
        JsonNode ready = RegistryServer.json(server.get("/health/ready"));
        assertEquals("UP", ready.get("status").asText());
        assertTrue(ready.toString().contains("Database connections health check"), ready.toString());
        assertEquals(200, server.get("/health-ui/").statusCode());
    }

    @Test
    void metricsInPrometheusText() throws Exception {
        String metrics = RegistryServer.shared().get("/metrics").body();
        assertTrue(metrics.contains("# TYPE jvm_"), "JVM metrics");
        assertTrue(metrics.contains("agroal_active_count"), "data source metrics");
    }

    @Test
    void readinessDownWhileTheDatabaseIsUnreachable() throws Exception {
        try (RegistryServer server = new RegistryServer("nodb",
                Map.of("REGISTRY_DATASOURCE_URL", "jdbc:postgresql://127.0.0.1:" + RegistryServer.freePort() + "/test"))) {
            HttpResponse<String> response = server.get("/health/ready");
            assertEquals(503, response.statusCode());
            assertEquals("DOWN", RegistryServer.json(response).get("status").asText());
        }
    }

    @Test
    void stopsCleanlyOnSigterm() throws Exception {
        RegistryServer server = new RegistryServer("sigterm", Map.of());
        // close() waits for the process to exit. The "stopped in" line in the log shows the server
        // ran its normal shutdown after the termination request.
        server.close();
        assertFalse(server.process.isAlive());
        assertTrue(server.log().contains("registry-server stopped in"), server.log());
    }
}
