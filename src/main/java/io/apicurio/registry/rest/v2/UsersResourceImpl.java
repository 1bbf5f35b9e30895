package io.apicurio.registry.rest.v2;

import io.quarkus.security.identity.SecurityIdentity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * The caller and its roles.
 */
@Path("/apis/registry/v2/users")
@Produces(MediaType.APPLICATION_JSON)
public class UsersResourceImpl {

    @Inject
    SecurityIdentity identity;

    @ConfigProperty(name = "registry.auth.roles.admin")
    String adminRole;

    @ConfigProperty(name = "registry.auth.roles.developer")
    String developerRole;

    @ConfigProperty(name = "registry.auth.roles.readonly")
    String readOnlyRole;

    @GET
    @Path("me")
    public Map<String, Object> getCurrentUserInfo() {
        Map<String, Object> user = new LinkedHashMap<>();
        String name = identity.isAnonymous() ? "anonymous" : identity.getPrincipal().getName();
        user.put("username", name);
        user.put("displayName", name);
        user.put("admin", identity.hasRole(adminRole));
        user.put("developer", identity.hasRole(developerRole));
        user.put("viewer", identity.hasRole(readOnlyRole));
        user.put("roles", identity.getRoles());
        return user;
    }
}
