/*
 * Describes the caller from the Quarkus SecurityIdentity: its name, the role flags computed by the
 * authorization policy, and its raw roles.
 */
package io.apicurio.registry.rest.v2;

import io.apicurio.registry.auth.RegistryAuthorizationPolicy;
import io.quarkus.security.identity.SecurityIdentity;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The caller and its roles.
 */
@Path("/apis/registry/v2/users")
@Produces(MediaType.APPLICATION_JSON)
public class UsersResourceImpl {

    @Inject
    SecurityIdentity identity;

    @Inject
    RegistryAuthorizationPolicy policy;

    @GET
    @Path("me")
    public Map<String, Object> getCurrentUserInfo() {
        Map<String, Object> user = new LinkedHashMap<>();
        // Anonymous callers are reported as "anonymous"; username and displayName always carry the
        // same value.
        String name = identity.isAnonymous() ? "anonymous" : identity.getPrincipal().getName();
        user.put("username", name);
        user.put("displayName", name);
        // The policy's flags are merged in before "roles" is put, so a flag with that key would be
        // replaced by the role set.
        user.putAll(policy.roleFlags(identity));
        user.put("roles", identity.getRoles());
        return user;
    }
}
