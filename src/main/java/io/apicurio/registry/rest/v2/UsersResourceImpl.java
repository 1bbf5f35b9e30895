package io.apicurio.registry.rest.v2;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.SecurityContext;

/**
 * The caller.
 */
@Path("/apis/registry/v2/users")
@Produces(MediaType.APPLICATION_JSON)
public class UsersResourceImpl {

    @Context
    SecurityContext security;

    @GET
    @Path("me")
    public Map<String, Object> getCurrentUserInfo() {
        Map<String, Object> user = new LinkedHashMap<>();
        String name = security.getUserPrincipal() == null ? "anonymous" : security.getUserPrincipal().getName();
        user.put("username", name);
        user.put("displayName", name);
        user.put("admin", security.isUserInRole("sr-admin"));
        user.put("developer", security.isUserInRole("sr-developer"));
        user.put("viewer", security.isUserInRole("sr-readonly"));
        return user;
    }
}
