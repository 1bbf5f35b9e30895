/*
 * Passes each v1 global-rule call to the v2 admin resource with the same arguments. Both APIs
 * therefore read and change one set of global rules, and the rule names, config shapes and errors
 * are those of the admin resource.
 */
package io.apicurio.registry.rest.v1;

import io.apicurio.registry.rest.v2.AdminResourceImpl;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The global rules, the same ones the v2 admin API manages.
 */
@Path("/apis/registry/v1/rules")
@Produces(MediaType.APPLICATION_JSON)
public class RulesResourceImpl {

    @Inject
    AdminResourceImpl admin;

    @GET
    public List<String> listGlobalRules() {
        // Returns the admin resource's list as is.
        return admin.listGlobalRules();
    }

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    public void createGlobalRule(Map<String, String> rule) {
        admin.createGlobalRule(rule);
    }

    @DELETE
    public void deleteAllGlobalRules() {
        // Removes every global rule, as a DELETE on the rules collection.
        admin.deleteAllGlobalRules();
    }

    @GET
    @Path("{rule}")
    public Map<String, Object> getGlobalRuleConfig(@PathParam("rule") String rule) {
        return admin.getGlobalRuleConfig(rule);
    }

    @PUT
    @Path("{rule}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Map<String, Object> updateGlobalRuleConfig(@PathParam("rule") String rule, Map<String, String> body) {
        // Returns the updated config from the admin resource.
        return admin.updateGlobalRuleConfig(rule, body);
    }

    @DELETE
    @Path("{rule}")
    public void deleteGlobalRule(@PathParam("rule") String rule) {
        admin.deleteGlobalRule(rule);
    }
}
