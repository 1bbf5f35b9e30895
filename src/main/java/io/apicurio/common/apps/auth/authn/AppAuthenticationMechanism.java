/*
 * Authenticates HTTP requests for Quarkus security. When enabled is false, every request gets the
 * anonymous identity. Otherwise authenticate takes the first source that applies, in this order:
 * the /j_security_check path, which runs the password grant through login and stores the resulting
 * token in a session cookie; a Bearer header; a Basic header, exchanged through getAccessToken;
 * and the session cookie. Every token ends in validate, which hands it to the identity provider
 * manager as a TokenAuthenticationRequest. requestToken is where both grants post their forms to
 * the token endpoint, and it turns every failure there into an AuthException.
 */
package io.apicurio.common.apps.auth.authn;

import io.apicurio.common.apps.util.Pair;
import io.apicurio.registry.config.RegistryStorageConfigCache;
import io.apicurio.registry.content.ContentTypes;
import io.apicurio.rest.client.auth.exception.AuthException;
import io.quarkus.oidc.AccessTokenCredential;
import io.quarkus.security.AuthenticationFailedException;
import io.quarkus.security.identity.IdentityProviderManager;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.identity.request.AnonymousAuthenticationRequest;
import io.quarkus.security.identity.request.AuthenticationRequest;
import io.quarkus.security.identity.request.TokenAuthenticationRequest;
import io.quarkus.vertx.http.runtime.security.ChallengeData;
import io.quarkus.vertx.http.runtime.security.HttpAuthenticationMechanism;
import io.quarkus.vertx.http.runtime.security.HttpSecurityUtils;
import io.smallrye.mutiny.Uni;
import io.smallrye.mutiny.infrastructure.Infrastructure;
import io.vertx.core.http.Cookie;
import io.vertx.ext.web.RoutingContext;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Set;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.faulttolerance.Retry;
import org.jboss.logging.Logger;

/**
 * The registry's HTTP authentication while registry.auth.enabled: a bearer token (or the session
 * cookie that /j_security_check sets) is validated by OIDC; Basic credentials, while
 * app.authn.basic-auth-client-credentials.enabled, are a client id and secret exchanged for a
 * token at the issuer's token endpoint; /j_security_check logs a user in with the password grant.
 */
@ApplicationScoped
public class AppAuthenticationMechanism implements HttpAuthenticationMechanism {

    /**
     * Name of the HttpOnly cookie, with path /, that holds the access token from a
     * /j_security_check login. It is read back on later requests that carry no Bearer or Basic
     * header.
     */
    static final String SESSION_COOKIE = "registry-session";
    private static final Logger log = Logger.getLogger(AppAuthenticationMechanism.class);
    /**
     * Shared by all token requests. The 5 second limit covers connecting only, and requestToken
     * adds a 10 second timeout to each request.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    /**
     * When false, authenticate skips every check below and asks for the anonymous identity.
     */
    @ConfigProperty(name = "registry.auth.enabled")
    boolean enabled;

    /**
     * URL of the token endpoint that both the password and client credentials grants post to.
     */
    @ConfigProperty(name = "registry.auth.token.endpoint")
    String tokenEndpoint;

    @Inject
    RegistryStorageConfigCache config;

    @Override
    public Uni<SecurityIdentity> authenticate(RoutingContext context, IdentityProviderManager identityProviderManager) {
        if (!enabled) {
            return identityProviderManager.authenticate(AnonymousAuthenticationRequest.INSTANCE);
        }
        // path() excludes the query string, so /j_security_check?x=1 still matches, but a trailing
        // slash does not. The cookie is added once login has produced a token and before validate
        // runs.
        if (context.request().path().equals("/j_security_check")) {
            return login(context).onItem().transformToUni(token -> {
                context.response().addCookie(Cookie.cookie(SESSION_COOKIE, token).setPath("/").setHttpOnly(true));
                return validate(token, context, identityProviderManager);
            });
        }
        String authorization = context.request().getHeader("Authorization");
        // regionMatches with ignoreCase accepts any case of the scheme, so "bearer abc" yields the
        // token "abc". A header shorter than 7 characters fails the match instead of throwing.
        if (authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return validate(authorization.substring(7), context, identityProviderManager);
        }
        if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            // When the setting is off, Basic credentials fail outright instead of falling through
            // to the cookie check.
            if (!config.getBoolean("app.authn.basic-auth-client-credentials.enabled")) {
                return Uni.createFrom().failure(new AuthenticationFailedException("Basic client credentials are not enabled"));
            }
            return Uni.createFrom().item(() -> {
                // The split limit of 2 keeps colons in the secret: "app:s:x" gives the id "app"
                // and the secret "s:x". Without a colon, the secret is empty. Invalid Base64
                // throws IllegalArgumentException, which the failure transform below turns into
                // AuthenticationFailedException.
                String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
                return getAccessToken(new Pair<>(credentials[0], credentials.length > 1 ? credentials[1] : ""), tokenEndpoint);
            })
                    .runSubscriptionOn(Infrastructure.getDefaultWorkerPool())
                    .onFailure().transform(e -> new AuthenticationFailedException(e.getMessage()))
                    .onItem().transformToUni(token -> validate(token, context, identityProviderManager));
        }
        // A header with some other scheme also ends up here. A null item means no credentials were
        // presented.
        Cookie session = context.request().getCookie(SESSION_COOKIE);
        return session == null ? Uni.createFrom().nullItem() : validate(session.getValue(), context, identityProviderManager);
    }

    /**
     * Attaches the routing context to the request as an attribute, where identity providers can
     * read it.
     */
    static Uni<SecurityIdentity> validate(String token, RoutingContext context, IdentityProviderManager identityProviderManager) {
        return identityProviderManager.authenticate(HttpSecurityUtils.setRoutingContextAttribute(new TokenAuthenticationRequest(new AccessTokenCredential(token)), context));
    }

    /** The password grant for the form fields j_username and j_password; a request without a form fails. */
    Uni<String> login(RoutingContext context) {
        return Uni.createFrom().<String> emitter(emitter -> {
            // Form attributes are parsed only when multipart handling is enabled before the body
            // arrives. resume restarts reading a paused request so that the end handler can fire.
            context.request().setExpectMultipart(true);
            context.request().resume();
            context.request().endHandler(end -> {
                // A missing field becomes an empty value. URL encoding stops a "&" or "=" in a
                // password from breaking the form.
                String form = "grant_type=password&username=" + encode(context.request().getFormAttribute("j_username")) + "&password="
                        + encode(context.request().getFormAttribute("j_password"));
                emitter.complete(form);
            });
        }).emitOn(Infrastructure.getDefaultWorkerPool()).onItem().transform(form -> requestToken(tokenEndpoint, form))
                .onFailure().transform(e -> new AuthenticationFailedException(e.getMessage()));
    }

    /** Exchanges client credentials for an access token; an AuthException when that fails. */
    @Retry(delay = 1, delayUnit = ChronoUnit.SECONDS, maxRetries = 4, retryOn = AuthException.class)
    public String getAccessToken(Pair<String, String> clientCredentials, String tokenEndpoint) {
        // Returns the access_token from the endpoint's JSON answer. Failures surface as
        // AuthException, which is the type named by the @Retry annotation above.
        return requestToken(tokenEndpoint, "grant_type=client_credentials&client_id=" + encode(clientCredentials.getLeft()) + "&client_secret="
                + encode(clientCredentials.getRight()));
    }

    static String requestToken(String tokenEndpoint, String form) {
        try {
            HttpResponse<String> response = CLIENT.send(HttpRequest.newBuilder(URI.create(tokenEndpoint)).timeout(Duration.ofSeconds(10))
                    .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form)).build(),
                    HttpResponse.BodyHandlers.ofString());
            // Any status other than 200, including other 2xx codes, counts as refused.
            if (response.statusCode() != 200) {
                throw new AuthException("The token endpoint refused the credentials: " + response.statusCode());
            }
            // If the body has no access_token, get returns null and asText throws
            // NullPointerException, which the generic catch turns into an AuthException.
            return ContentTypes.MAPPER.readTree(response.body()).get("access_token").asText();
        } catch (AuthException e) {
            log.warnf("Token request to %s failed: %s", tokenEndpoint, e.getMessage());
            throw e;
        } catch (Exception e) {
            // Covers I/O errors, interruption, bad URIs and JSON parse errors alike.
            log.warnf("Token request to %s failed: %s", tokenEndpoint, e.toString());
            throw new AuthException("The token endpoint could not be reached: " + e);
        }
    }

    /**
     * Null becomes an empty string, so a missing value is sent empty instead of failing.
     */
    static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    @Override
    public Uni<ChallengeData> getChallenge(RoutingContext context) {
        // Unauthenticated callers get a 401 with WWW-Authenticate: Bearer, whichever way they
        // tried to log in.
        return Uni.createFrom().item(new ChallengeData(401, "WWW-Authenticate", "Bearer"));
    }

    @Override
    public Set<Class<? extends AuthenticationRequest>> getCredentialTypes() {
        // Basic credentials never become a username and password request. They are turned into a
        // token first, so these two types are enough.
        return Set.of(TokenAuthenticationRequest.class, AnonymousAuthenticationRequest.class);
    }

    @Override
    public int getPriority() {
        // Above the default priority, so Quarkus tries this mechanism before mechanisms registered
        // at the default.
        return DEFAULT_PRIORITY + 1000;
    }
}
