/*
 * Launches the registry as a separate JVM, waits until its log reports startup, then lets tests
 * send HTTP requests to it on a port picked when the instance is built. Each instance sends the
 * child's combined output to target/server-<name>.log, and log() rereads that file on every call,
 * so tests can assert on lines the server printed. shared() lazily builds one process for the
 * whole test JVM and stops it through a shutdown hook. Tests that need other environment variables
 * construct their own instance and close it. json() parses a response body into a Jackson tree.
 */
package io.apicurio.registry.it;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;

/**
 * Starts the registry as the README says (a child process on the flat class path of
 * target/quarkus-app) and talks HTTP to it.
 */
public class RegistryServer implements AutoCloseable {

    static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Redirects are not followed, so a test sees a 3xx status and its Location header rather than
     * the page it points to.
     */
    static final HttpClient CLIENT = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();
    /**
     * Null until the first shared() call, and read and written only under the class lock that
     * shared() holds.
     */
    private static RegistryServer shared;

    /**
     * Field initialisers run before the constructor body, so the port is already chosen when it is
     * put into QUARKUS_HTTP_PORT.
     */
    final int port = freePort();
    final Path log;
    final Process process;

    /** One server with the default settings for the whole test run. */
    public static synchronized RegistryServer shared() throws Exception {
        if (shared == null) {
            // Both variables set one-second intervals for periodic server jobs, which keeps waits
            // short in tests that depend on those jobs.
            shared = new RegistryServer("shared", Map.of("REGISTRY_LOGCONFIGJOB_EVERY", "1s", "REGISTRY_CONFIG_REFRESH_EVERY", "1s"));
            // No test closes the shared instance, so this hook is what stops the child JVM when
            // the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(shared::close));
        }
        return shared;
    }

    public RegistryServer(String name, Map<String, String> env) throws Exception {
        String app = "target/quarkus-app/";
        String cp = String.join(File.pathSeparator, app + "app/*", app + "quarkus/generated-bytecode.jar",
                app + "quarkus/transformed-bytecode.jar", app + "lib/main/*", app + "lib/boot/*");
        log = Path.of("target", "server-" + name + ".log");
        // Stderr is merged into the log file, so a startup failure appears in the exception
        // message thrown below.
        ProcessBuilder builder = new ProcessBuilder("java", "-cp", cp, "io.quarkus.runner.GeneratedMain")
                .redirectErrorStream(true).redirectOutput(log.toFile());
        builder.environment().put("QUARKUS_HTTP_PORT", String.valueOf(port));
        // The caller's map is applied after the port, so an entry for QUARKUS_HTTP_PORT would
        // replace it.
        builder.environment().putAll(env);
        process = builder.start();
        // Polls the log every 200 ms for at most 60 s. The loop ends when " started in " appears,
        // and it throws with the whole log if the process exits first or the deadline passes.
        long deadline = System.currentTimeMillis() + 60_000;
        while (!log().contains(" started in ")) {
            if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("the server did not start:\n" + log());
            }
            Thread.sleep(200);
        }
    }

    public String log() throws IOException {
        // Reads the whole file on each call, so the returned text grows as the server writes more
        // output.
        return Files.exists(log) ? Files.readString(log) : "";
    }

    public HttpResponse<String> send(String method, String path, String body, String... headers) throws Exception {
        // The path is appended to the base URL as given, so any query string must already be
        // encoded. A null body sends no body, and each request may take up to 60 s.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                .timeout(Duration.ofSeconds(60))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // Headers are alternating name/value pairs. The JDK builder rejects an empty or odd-length
        // array, hence this guard.
        if (headers.length > 0) {
            request.headers(headers);
        }
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    public HttpResponse<String> get(String path, String... headers) throws Exception {
        return send("GET", path, null, headers);
    }

    /**
     * Parses whatever body came back without checking the status, so a non-JSON body makes this
     * throw.
     */
    public static JsonNode json(HttpResponse<String> response) throws IOException {
        return JSON.readTree(response.body());
    }

    @Override
    public void close() {
        // destroy() asks the process to terminate normally rather than killing it, and waitFor()
        // then blocks with no timeout until it has exited.
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static int freePort() {
        // Binding port 0 makes the OS pick a free port. The socket is closed on return so the
        // child process can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
