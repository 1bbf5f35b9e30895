/*
 * Integration tests that start an OIDC token issuer as a separate Java process and a registry
 * server with authentication and role checks on, then check which callers get 401, 403 or 200.
 * start launches the issuer on a free port, waits for its first output line and points the server
 * at the issuer's realm URL; stop shuts both down. Before each test, alice deletes every listed
 * admin property, so each test starts from defaults. Tests run in @Order sequence because the last
 * one kills the issuer, which every earlier test needs for bearer tokens.
 */
package io.apicurio.registry.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Authentication and authorization with the stand-in OIDC issuer of stubs/oidc.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AuthIT {

    /**
     * Base path for runtime configuration properties; appending a property name gives the URL that
     * PUT sets and DELETE resets.
     */
    static final String ADMIN = "/apis/registry/v2/admin/config/properties/";
    /**
     * Every property a test may switch on; resetProperties deletes each one before every test so
     * one test's settings do not carry into the next.
     */
    static final String[] PROPERTIES = { "registry.auth.anonymous-read-access.enabled", "registry.auth.authenticated-read-access.enabled",
            "app.authn.basic-auth-client-credentials.enabled", "registry.auth.owner-only-authorization.limit-group-access",
            "registry.auth.owner-only-authorization" };
    /**
     * The issuer process; test 6 destroys it early and stop destroys it again, which has no effect
     * on a process that has already ended.
     */
    static Process issuer;
    static RegistryServer server;
    static String issuerUrl;
    /**
     * JUnit creates a new instance for each test method by default, so each test writes its
     * artifacts into its own random group.
     */
    final String group = "auth-" + UUID.randomUUID();

    @BeforeAll
    static void start() throws Exception {
        // The port is chosen before the issuer starts, passed to it as its first argument, and
        // reused below to build issuerUrl.
        int port = RegistryServer.freePort();
        // Each user's password is pw, which bearer depends on, and "nobody" has an empty role
        // list; merging stderr into stdout lets the readLine below see output from either stream.
        issuer = new ProcessBuilder("java", "stubs/oidc/OidcIssuer.java", String.valueOf(port), "--client", "registry-client:csecret:sr-developer",
                "--user", "alice:pw:sr-admin", "--user", "dave:pw:sr-developer", "--user", "eve:pw:sr-developer", "--user", "rita:pw:sr-readonly",
                "--user", "nobody:pw:").redirectErrorStream(true).start();
        // Blocks until the issuer writes its first line, so no token request is sent before the
        // issuer has started writing output.
        new BufferedReader(new InputStreamReader(issuer.getInputStream())).readLine();
        issuerUrl = "http://localhost:" + port + "/realms/registry";
        server = new RegistryServer("auth", Map.of("REGISTRY_AUTH_ENABLED", "true", "REGISTRY_AUTH_RBAC_ENABLED", "true", "REGISTRY_AUTH_URL", issuerUrl));
    }

    @AfterAll
    static void stop() {
        server.close();
        issuer.destroy();
    }

    @BeforeEach
    void resetProperties() throws Exception {
        for (String property : PROPERTIES) {
            // The status is not checked, so deleting a property that was never set does not fail
            // the setup.
            server.send("DELETE", ADMIN + property, null, bearer("alice"));
        }
    }

    /**
     * Requests a fresh token with the password grant on every call and returns header name/value
     * pairs ready for send, adding a JSON content type; each call contacts the issuer, so this
     * fails once the issuer is stopped.
     */
    static String[] bearer(String user) throws Exception {
        HttpResponse<String> token = RegistryServer.CLIENT.send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(issuerUrl + "/protocol/openid-connect/token"))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(java.net.http.HttpRequest.BodyPublishers.ofString(
                        "grant_type=password&username=" + user + "&password=pw")).build(), HttpResponse.BodyHandlers.ofString());
        // If the issuer's reply has no access_token field, Jackson's get returns null and asText
        // throws a NullPointerException.
        return new String[] { "Authorization", "Bearer " + RegistryServer.json(token).get("access_token").asText(), "Content-Type", "application/json" };
    }

    void enable(String property) throws Exception {
        // The 204 is asserted so a property that fails to switch fails here instead of in a later,
        // less clear assertion.
        assertEquals(204, server.send("PUT", ADMIN + property, "{\"value\":\"true\"}", bearer("alice")).statusCode());
    }

    int create(String id, String... headers) throws Exception {
        // Caller headers come first and the artifact id header is appended; with no caller headers
        // the request carries no credentials at all.
        return server.send("POST", "/apis/registry/v2/groups/" + group + "/artifacts", RegistryV2IT.AVRO_1, with(headers, "X-Registry-ArtifactId", id)).statusCode();
    }

    /**
     * Concatenates two flat name/value arrays while keeping their order, e.g.
     * {"Authorization","Bearer t"} plus {"X-Registry-ArtifactId","dev"} gives four elements in
     * that order.
     */
    static String[] with(String[] headers, String... more) {
        String[] all = new String[headers.length + more.length];
        System.arraycopy(headers, 0, all, 0, headers.length);
        System.arraycopy(more, 0, all, headers.length, more.length);
        return all;
    }

    @Test
    @Order(1)
    void anonymousCallers() throws Exception {
        // With anonymous read access off, both writes and reads without a token get 401.
        assertEquals(401, create("anon"));
        assertEquals(401, server.get("/apis/registry/v2/search/artifacts").statusCode());
        enable("registry.auth.anonymous-read-access.enabled");
        assertEquals(200, server.get("/apis/registry/v2/search/artifacts").statusCode());
        // Enabling anonymous read opens only reads; the write stays 401, and the readiness
        // endpoint answers without any credentials.
        assertEquals(401, create("anon"));
        assertEquals(200, server.get("/health/ready").statusCode());
    }

    @Test
    @Order(2)
    void rolesDecide() throws Exception {
        // dave (sr-developer) may write; rita (sr-readonly) is refused a write but can read dave's
        // artifact.
        assertEquals(200, create("dev", bearer("dave")));
        assertEquals(403, create("ro", bearer("rita")));
        assertEquals(200, server.get("/apis/registry/v2/groups/" + group + "/artifacts/dev", bearer("rita")).statusCode());
        // Admin endpoints in v2 and rule creation in v1 are both refused to a developer.
        assertEquals(403, server.get("/apis/registry/v2/admin/rules", bearer("dave")).statusCode());
        assertEquals(403, server.send("POST", "/apis/registry/v1/rules", "{}", bearer("dave")).statusCode());
        // nobody authenticates but has no role, so reads get 403 until authenticated read access
        // is enabled.
        assertEquals(403, server.get("/apis/registry/v2/search/artifacts", bearer("nobody")).statusCode());
        enable("registry.auth.authenticated-read-access.enabled");
        assertEquals(200, server.get("/apis/registry/v2/search/artifacts", bearer("nobody")).statusCode());
        String me = server.get("/apis/registry/v2/users/me", bearer("rita")).body();
        // The /users/me body is passed as the failure message so a mismatch shows the whole role
        // summary.
        assertTrue(me.contains("\"username\":\"rita\"") && me.contains("\"viewer\":true") && me.contains("\"developer\":false"), me);
    }

    @Test
    @Order(3)
    void basicClientCredentialsFollowTheirProperty() throws Exception {
        // The credentials are the client id and secret given to the issuer with --client.
        String basic = "Basic " + Base64.getEncoder().encodeToString("registry-client:csecret".getBytes());
        // Basic credentials give 401 until the property is on, and malformed Base64 still gets 401
        // instead of a server error.
        assertEquals(401, create("basic", "Authorization", basic));
        enable("app.authn.basic-auth-client-credentials.enabled");
        assertEquals(200, create("basic", "Authorization", basic));
        assertEquals(401, create("malformed", "Authorization", "Basic !!!not-base64"));
        // With Basic credentials, /users/me reports the client id as the username.
        assertEquals("registry-client", RegistryServer.json(server.get("/apis/registry/v2/users/me", "Authorization", basic)).get("username").asText());
    }

    @Test
    @Order(4)
    void ownerOnlyAuthorization() throws Exception {
        // dave creates the artifact before owner-only authorization is enabled, so dave is its
        // owner.
        assertEquals(200, create("owned", bearer("dave")));
        enable("registry.auth.owner-only-authorization");
        String artifact = "/apis/registry/v2/groups/" + group + "/artifacts/owned";
        // eve has the same developer role as dave, but as a non-owner she is refused both updates
        // and deletes.
        assertEquals(403, server.send("PUT", artifact, RegistryV2IT.AVRO_2, bearer("eve")).statusCode());
        assertEquals(403, server.send("DELETE", artifact, null, bearer("eve")).statusCode());
        assertEquals(200, server.send("PUT", artifact, RegistryV2IT.AVRO_2, bearer("dave")).statusCode());
        // The ccompat subject uses the group's name; after dave registers its first version, eve's
        // new version is refused and dave's is accepted.
        String subject = "/apis/ccompat/v7/subjects/" + group + "/versions";
        assertEquals(200, server.send("POST", subject, CcompatIT.request(RegistryV2IT.AVRO_1), bearer("dave")).statusCode());
        assertEquals(403, server.send("POST", subject, CcompatIT.request(RegistryV2IT.AVRO_2), bearer("eve")).statusCode());
        assertEquals(200, server.send("POST", subject, CcompatIT.request(RegistryV2IT.AVRO_2), bearer("dave")).statusCode());
        // eve can create in dave's group until limit-group-access is enabled; after that, only
        // dave can create there.
        assertEquals(200, create("eves", bearer("eve")));
        enable("registry.auth.owner-only-authorization.limit-group-access");
        assertEquals(403, create("eves2", bearer("eve")));
        assertEquals(200, create("daves2", bearer("dave")));
    }

    @Test
    @Order(5)
    void formLoginSetsTheSessionCookie() throws Exception {
        // Form login posts the credentials as a URL-encoded body and expects a 302 redirect with a
        // session cookie.
        HttpResponse<String> login = server.send("POST", "/j_security_check", "j_username=dave&j_password=pw", "Content-Type", "application/x-www-form-urlencoded");
        assertEquals(302, login.statusCode());
        // Splitting on ";" keeps only name=value and drops attributes such as Path, so the value
        // can be sent back as a Cookie header.
        String cookie = login.headers().firstValue("Set-Cookie").orElseThrow().split(";")[0];
        assertTrue(cookie.startsWith("registry-session="));
        assertEquals("dave", RegistryServer.json(server.get("/apis/registry/v2/users/me", "Cookie", cookie)).get("username").asText());
        // A wrong password, a GET, and a JSON body are each refused with 401.
        assertEquals(401, server.send("POST", "/j_security_check", "j_username=dave&j_password=wrong", "Content-Type", "application/x-www-form-urlencoded").statusCode());
        assertEquals(401, server.get("/j_security_check").statusCode());
        assertEquals(401, server.send("POST", "/j_security_check", "{}", "Content-Type", "application/json").statusCode());
    }

    @Test
    @Order(6)
    void basicExchangeRetriedWhileTheIssuerIsDown() throws Exception {
        // enable runs before the issuer is killed because it needs a bearer token from alice;
        // waitFor makes sure the process has exited before the request.
        enable("app.authn.basic-auth-client-credentials.enabled");
        issuer.destroy();
        issuer.waitFor();
        String basic = "Basic " + Base64.getEncoder().encodeToString("registry-client:csecret".getBytes());
        // split with limit -1 keeps trailing empty pieces, so the piece count is the number of
        // occurrences plus one; e.g. 3 pieces before and 8 after means 5 new token requests.
        long before = server.log().split("Token request to ", -1).length;
        assertEquals(401, server.get("/apis/registry/v2/search/artifacts", "Authorization", basic).statusCode());
        // The single Basic request must lead to five token attempts in the log before the server
        // answers 401.
        assertEquals(5, server.log().split("Token request to ", -1).length - before);
    }
}
