/*
 * Stand-in for an OpenID Connect sign-in service (tests and trials only): discovery, JWKS and a
 * token endpoint for the client_credentials and password grants, issuing RS256-signed JWTs that
 * carry the roles.
 *
 * Run with the JDK source launcher, e.g.
 *   java stubs/oidc/OidcIssuer.java 8090 --client registry-api:secret1:sr-developer \
 *        --user alice:pw1:sr-admin,sr-developer --user bob:pw2:sr-readonly
 * Arguments: the port, then any number of --client id:secret:roles and --user name:password:roles
 * (roles comma separated, may be empty). The signing key is generated afresh at every start.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.*;

public class OidcIssuer {
    record Account(String secret, List<String> roles) {}

    static final Map<String, Account> clients = new HashMap<>(), users = new HashMap<>();
    static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();
    static KeyPair keys;
    static String kid, issuer;

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: OidcIssuer <port> [--client id:secret:roles]... [--user name:password:roles]...");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        for (int i = 1; i < args.length; i++) {
            Map<String, Account> target = switch (args[i]) {
                case "--client" -> clients;
                case "--user" -> users;
                default -> throw new IllegalArgumentException("unknown argument: " + args[i]);
            };
            if (++i >= args.length) throw new IllegalArgumentException("missing value after " + args[i - 1]);
            String[] p = args[i].split(":", 3);
            if (p.length < 2) throw new IllegalArgumentException("expected name:secret:roles, got " + args[i]);
            List<String> roles = new ArrayList<>();
            if (p.length == 3) for (String r : p[2].split(",")) if (!r.isBlank()) roles.add(r.trim());
            target.put(p[0], new Account(p[1], roles));
        }
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
        kid = UUID.randomUUID().toString();
        issuer = "http://localhost:" + port + "/realms/registry";

        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/realms/registry/", OidcIssuer::handle);
        server.start();
        System.out.println("OIDC issuer listening on " + issuer);
        System.out.flush();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (path.equals("/realms/registry/.well-known/openid-configuration") && method.equals("GET")) {
                send(ex, 200, obj(
                        "issuer", issuer,
                        "jwks_uri", issuer + "/protocol/openid-connect/certs",
                        "token_endpoint", issuer + "/protocol/openid-connect/token",
                        "authorization_endpoint", issuer + "/protocol/openid-connect/auth",
                        "userinfo_endpoint", issuer + "/protocol/openid-connect/userinfo",
                        "id_token_signing_alg_values_supported", List.of("RS256"),
                        "grant_types_supported", List.of("client_credentials", "password")));
            } else if (path.equals("/realms/registry/protocol/openid-connect/certs") && method.equals("GET")) {
                RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
                send(ex, 200, obj("keys", List.of(obj("kty", "RSA", "kid", kid, "use", "sig",
                        "alg", "RS256", "n", unsigned(pub.getModulus()), "e", unsigned(pub.getPublicExponent())))));
            } else if (path.equals("/realms/registry/protocol/openid-connect/token") && method.equals("POST")) {
                token(ex);
            } else {
                // Any other path or method gets 404 here, including the authorization and userinfo
                // endpoints that the discovery document advertises; a full OpenID Connect provider
                // serves those, while here only discovery, JWKS and the token endpoint answer.
                send(ex, 404, obj("error", "not_found"));
            }
        } catch (IllegalArgumentException e) { // malformed form encoding or Basic header
            send(ex, 400, obj("error", "invalid_request", "error_description", String.valueOf(e.getMessage())));
        } catch (Exception e) {
            send(ex, 500, obj("error", "server_error", "error_description", String.valueOf(e)));
        }
    }

    static void token(HttpExchange ex) throws Exception {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        String grant = form.getOrDefault("grant_type", "");
        if (grant.equals("client_credentials")) {
            String id = form.get("client_id"), secret = form.get("client_secret");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
                String[] p = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
                id = decode(p[0]);
                secret = p.length > 1 ? decode(p[1]) : null;
            }
            Account c = id == null ? null : clients.get(id);
            if (c == null || !c.secret().equals(secret)) send(ex, 401, obj("error", "invalid_client"));
            else issue(ex, id, id, c.roles());
        } else if (grant.equals("password")) {
            String name = form.get("username");
            Account u = name == null ? null : users.get(name);
            if (u == null || !u.secret().equals(form.get("password"))) send(ex, 401, obj("error", "invalid_grant"));
            else issue(ex, name, "registry-ui", u.roles());
        } else {
            // Only the client_credentials and password grants are accepted, so authorization_code
            // and refresh_token requests get unsupported_grant_type here, unlike a full OpenID
            // Connect provider, which supports them.
            send(ex, 400, obj("error", "unsupported_grant_type"));
        }
    }

    static void issue(HttpExchange ex, String subject, String azp, List<String> roles) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> claims = obj("iss", issuer, "sub", subject, "preferred_username", subject,
                "azp", azp, "aud", "registry-api", "iat", now, "exp", now + 300,
                "jti", UUID.randomUUID().toString(), "groups", roles, "realm_access", obj("roles", roles));
        String header = json(obj("alg", "RS256", "typ", "JWT", "kid", kid));
        String input = b64(header.getBytes(StandardCharsets.UTF_8)) + "." + b64(json(claims).getBytes(StandardCharsets.UTF_8));
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initSign(keys.getPrivate());
        sig.update(input.getBytes(StandardCharsets.US_ASCII));
        String jwt = input + "." + b64(sig.sign());
        send(ex, 200, obj("access_token", jwt, "token_type", "Bearer", "expires_in", 300));
    }

    /** Ordered JSON object from alternating keys and values. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    static String b64(byte[] bytes) { return B64.encodeToString(bytes); }

    static String unsigned(BigInteger n) {
        byte[] b = n.toByteArray();
        return b64(b[0] == 0 && b.length > 1 ? Arrays.copyOfRange(b, 1, b.length) : b);
    }

    /** Minimal JSON writer for maps, lists, strings and numbers. */
    static String json(Object o) {
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(String.valueOf(k)) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            c.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        if (o instanceof Number || o instanceof Boolean) return o.toString();
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : String.valueOf(o).toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = json(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
