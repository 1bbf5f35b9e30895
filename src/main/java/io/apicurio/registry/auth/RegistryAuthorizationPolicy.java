package io.apicurio.registry.auth;

import io.apicurio.registry.config.RegistryStorageConfigCache;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.vertx.http.runtime.security.HttpSecurityPolicy;
import io.smallrye.mutiny.Uni;
import io.vertx.ext.web.RoutingContext;

import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Who may call the registry's APIs while registry.auth.enabled: reads need an authenticated
 * caller unless anonymous read access is on; with role-based authorization the roles decide
 * (admin for the admin API, developer to write, read-only to read, or any authenticated caller
 * reads while authenticated read access is on).
 */
@ApplicationScoped
public class RegistryAuthorizationPolicy implements HttpSecurityPolicy {

    enum Level { READ, WRITE, ADMIN }

    @ConfigProperty(name = "registry.auth.enabled")
    boolean enabled;

    @ConfigProperty(name = "registry.auth.role-based-authorization")
    boolean roleBased;

    @ConfigProperty(name = "registry.auth.roles.admin")
    String adminRole;

    @ConfigProperty(name = "registry.auth.roles.developer")
    String developerRole;

    @ConfigProperty(name = "registry.auth.roles.readonly")
    String readOnlyRole;

    @Inject
    RegistryStorageConfigCache config;

    @Override
    public Uni<CheckResult> checkPermission(RoutingContext request, Uni<SecurityIdentity> identity, AuthorizationRequestContext requestContext) {
        Level level = level(request.request().path().replaceFirst("^/t/[^/]+/", "/"), request.request().method().name());
        if (!enabled || level == null) {
            return Uni.createFrom().item(CheckResult.PERMIT);
        }
        return requestContext.runBlocking(request, identity, (context, caller) -> allowed(caller, level) ? CheckResult.PERMIT : CheckResult.DENY);
    }

    /** The level a call to the APIs needs, or null for what is not an API call. */
    static Level level(String path, String method) {
        if (!path.matches("/apis/(registry/v[12]|ccompat/v[67]|cncf/v0|ibmcompat/v1)/.+|/api/.+")) {
            return null;
        }
        if (path.startsWith("/apis/registry/v2/admin/") || path.matches("/apis/registry/v1/rules(/.*)?|/api/rules(/.*)?")) {
            return Level.ADMIN;
        }
        return "GET".equals(method) || "HEAD".equals(method) || "OPTIONS".equals(method) ? Level.READ : Level.WRITE;
    }

    /** Whether the caller has the admin, developer and read-only roles. */
    public Map<String, Object> roleFlags(SecurityIdentity caller) {
        return Map.of("admin", caller.hasRole(adminRole), "developer", caller.hasRole(developerRole), "viewer", caller.hasRole(readOnlyRole));
    }

    boolean allowed(SecurityIdentity caller, Level level) {
        if (caller.isAnonymous()) {
            return level == Level.READ && config.getBoolean("registry.auth.anonymous-read-access.enabled");
        }
        if (!roleBased) {
            return true;
        }
        boolean admin = caller.hasRole(adminRole);
        boolean developer = admin || caller.hasRole(developerRole);
        return switch (level) {
            case ADMIN -> admin;
            case WRITE -> developer;
            case READ -> developer || caller.hasRole(readOnlyRole) || config.getBoolean("registry.auth.authenticated-read-access.enabled");
        };
    }
}
