/*
 * Reads, sets and deletes compatibility levels, stored as the COMPATIBILITY rule either globally
 * under RegistryStorage.GLOBAL or for a subject in the group default. The HTTP methods only choose
 * the group and id. For a subject, they first check that it exists, and before a change they call
 * artifacts.checkOwner. The get, set and delete helpers hold the logic and are shared by both
 * scopes.
 */
package io.apicurio.registry.ccompat.rest.v6.impl;

import io.apicurio.registry.rest.RestModel;
import io.apicurio.registry.rules.RulesService;
import io.apicurio.registry.storage.RegistryStorage;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Compatibility levels, stored as the COMPATIBILITY rules: global, or of a subject.
 */
@Path("/apis/ccompat/v6/config")
@Produces({ MediaType.APPLICATION_JSON, AbstractResource.V1_JSON, AbstractResource.JSON })
@Consumes(MediaType.WILDCARD)
public class ConfigResourceImpl extends AbstractResource {

    Map<String, Object> get(String group, String artifactId) {
        String level = storage.getRules(group, artifactId).get("COMPATIBILITY");
        // Only a non-empty group gets the 40408 answer. With an empty group and no level set, the
        // answer is NONE.
        if (level == null && !group.isEmpty()) {
            throw error(404, 40408, "Subject '" + artifactId + "' does not have subject-level compatibility configured");
        }
        return Map.of("compatibilityLevel", level == null ? "NONE" : level);
    }

    Map<String, Object> set(String group, String artifactId, Map<String, String> request) {
        // The level is read from the compatibility key and echoed under that same key, while get
        // answers under compatibilityLevel.
        String level = RestModel.required(request).get("compatibility");
        // The value must fully match the pattern that RulesService.LEVELS gives for COMPATIBILITY.
        // A missing value also gets a 422 with code 42203.
        if (level == null || !level.matches(RulesService.LEVELS.get("COMPATIBILITY"))) {
            throw error(422, 42203, "Invalid compatibility level " + level);
        }
        // Updates an existing rule or creates one, so PUT works whether or not a level was already
        // set.
        if (storage.getRules(group, artifactId).containsKey("COMPATIBILITY")) {
            storage.updateRule(group, artifactId, "COMPATIBILITY", level);
        } else {
            storage.createRule(group, artifactId, "COMPATIBILITY", level);
        }
        return Map.of("compatibility", level);
    }

    Map<String, Object> delete(String group, String artifactId) {
        // Read first so the answer shows the level as it was before deletion. For a subject
        // without a level, this throws the 40408 answer and nothing is deleted.
        Map<String, Object> previous = get(group, artifactId);
        if (storage.getRules(group, artifactId).containsKey("COMPATIBILITY")) {
            storage.deleteRule(group, artifactId, "COMPATIBILITY");
        }
        return previous;
    }

    @GET
    public Map<String, Object> getGlobalConfig() {
        return get(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL);
    }

    @PUT
    public Map<String, Object> updateGlobalConfig(Map<String, String> request) {
        return set(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL, request);
    }

    @DELETE
    public Map<String, Object> deleteGlobalConfig() {
        return delete(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL);
    }

    @GET
    @Path("{subject}")
    public Map<String, Object> getSubjectConfig(@PathParam("subject") String subject) {
        // An unknown subject raises ArtifactNotFoundException before any rule lookup.
        subjectExists(subject);
        return get(GROUP, subject);
    }

    @PUT
    @Path("{subject}")
    public Map<String, Object> updateSubjectConfig(@PathParam("subject") String subject, Map<String, String> request) {
        subjectExists(subject);
        // Ownership is checked only for changes, not for reads.
        artifacts.checkOwner(GROUP, subject);
        return set(GROUP, subject, request);
    }

    @DELETE
    @Path("{subject}")
    public Map<String, Object> deleteSubjectConfig(@PathParam("subject") String subject) {
        subjectExists(subject);
        artifacts.checkOwner(GROUP, subject);
        return delete(GROUP, subject);
    }
}
