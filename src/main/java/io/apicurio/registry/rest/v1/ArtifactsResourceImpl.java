/*
 * Serves the v1 artifact endpoints by calling the v2 groups resource with the default group. Meta
 * data results are passed through v1(), which changes the map in place to the v1 shape. Rules,
 * deletion and content responses are returned from v2 unchanged.
 */
package io.apicurio.registry.rest.v1;

import io.apicurio.registry.rest.v2.GroupsResourceImpl;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The v1 API has no groups: its artifacts are those of the v2 default group.
 */
@Path("/apis/registry/v1/artifacts")
@Produces(MediaType.APPLICATION_JSON)
public class ArtifactsResourceImpl {

    /**
     * Every v1 artifact is an artifact of this v2 group; the search resource uses it too.
     */
    static final String GROUP = "default";

    @Inject
    GroupsResourceImpl groups;

    /** The v1 form of v2 meta data: no group or content id, the version as a number. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> v1(Map<String, Object> meta) {
        // Changes the given map in place and returns that same map.
        meta.remove("groupId");
        meta.remove("contentId");
        if (meta.containsKey("version")) {
            // Parses the version string as a number, so "3" becomes 3. A version that is not an
            // integer, such as "1.0", throws NumberFormatException. Maps without a version key are
            // left as they are.
            meta.put("version", Integer.valueOf((String) meta.get("version")));
        }
        return meta;
    }

    @GET
    @SuppressWarnings("unchecked")
    public List<Object> listArtifacts() {
        // Asks v2 for every artifact in one page, from offset 0 up to Integer.MAX_VALUE, and keeps
        // only the ids.
        return ((List<Map<String, Object>>) groups.listArtifacts(GROUP, 0, Integer.MAX_VALUE).get("artifacts")).stream().map(a -> a.get("id")).toList();
    }

    @POST
    @Consumes(MediaType.WILDCARD)
    public Map<String, Object> createArtifact(@HeaderParam("X-Registry-ArtifactType") String type, @HeaderParam("X-Registry-ArtifactId") String artifactId,
            byte[] content) {
        // The type and id come from the X-Registry headers rather than the path, and the v2 result
        // is returned in v1 form.
        return v1(groups.createArtifact(GROUP, artifactId, type, null, null, content));
    }

    @GET
    @Path("{artifactId}")
    public Response getLatestArtifact(@PathParam("artifactId") String artifactId) {
        // Returns the latest content response from v2 unchanged.
        return groups.getLatestArtifact(GROUP, artifactId);
    }

    @PUT
    @Path("{artifactId}")
    @Consumes(MediaType.WILDCARD)
    public Map<String, Object> updateArtifact(@PathParam("artifactId") String artifactId, byte[] content) {
        // Adds a new version with the given content through v2.
        return v1(groups.updateArtifact(GROUP, artifactId, null, content));
    }

    @DELETE
    @Path("{artifactId}")
    public void deleteArtifact(@PathParam("artifactId") String artifactId) {
        groups.deleteArtifact(GROUP, artifactId);
    }

    @GET
    @Path("{artifactId}/meta")
    public Map<String, Object> getArtifactMetaData(@PathParam("artifactId") String artifactId) {
        return v1(groups.getArtifactMetaData(GROUP, artifactId));
    }

    @PUT
    @Path("{artifactId}/meta")
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateArtifactMetaData(@PathParam("artifactId") String artifactId, Map<String, Object> meta) {
        // The v2 update's result is not returned.
        groups.updateArtifactMetaData(GROUP, artifactId, meta);
    }

    @GET
    @Path("{artifactId}/versions")
    @SuppressWarnings("unchecked")
    public List<Object> listArtifactVersions(@PathParam("artifactId") String artifactId) {
        // Converts each version's meta data and keeps only the number, giving for example [1, 2,
        // 3].
        return ((List<Map<String, Object>>) groups.listVersions(GROUP, artifactId).get("versions")).stream().map(v -> v1(v).get("version")).toList();
    }

    @POST
    @Path("{artifactId}/versions")
    @Consumes(MediaType.WILDCARD)
    public Map<String, Object> createArtifactVersion(@PathParam("artifactId") String artifactId, byte[] content) {
        // Posting a version is the same as the PUT on the artifact: both add a new version.
        return updateArtifact(artifactId, content);
    }

    @GET
    @Path("{artifactId}/versions/{version}")
    public Response getArtifactVersion(@PathParam("artifactId") String artifactId, @PathParam("version") String version) {
        // The version stays a string here and is passed to v2 as it came in.
        return groups.getArtifactVersion(GROUP, artifactId, version);
    }

    @GET
    @Path("{artifactId}/versions/{version}/meta")
    public Map<String, Object> getArtifactVersionMetaData(@PathParam("artifactId") String artifactId, @PathParam("version") String version) {
        // The v2 meta data for the version, returned in v1 form.
        return v1(groups.getArtifactVersionMetaData(GROUP, artifactId, version));
    }

    @GET
    @Path("{artifactId}/rules")
    public List<String> listArtifactRules(@PathParam("artifactId") String artifactId) {
        // The v2 rule list is returned unchanged.
        return groups.listArtifactRules(GROUP, artifactId);
    }

    @POST
    @Path("{artifactId}/rules")
    @Consumes(MediaType.APPLICATION_JSON)
    public void createArtifactRule(@PathParam("artifactId") String artifactId, Map<String, String> rule) {
        groups.createArtifactRule(GROUP, artifactId, rule);
    }

    @GET
    @Path("{artifactId}/rules/{rule}")
    public Map<String, Object> getArtifactRuleConfig(@PathParam("artifactId") String artifactId, @PathParam("rule") String rule) {
        return groups.getArtifactRuleConfig(GROUP, artifactId, rule);
    }

    @PUT
    @Path("{artifactId}/rules/{rule}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Map<String, Object> updateArtifactRuleConfig(@PathParam("artifactId") String artifactId, @PathParam("rule") String rule, Map<String, String> config) {
        return groups.updateArtifactRuleConfig(GROUP, artifactId, rule, config);
    }

    @DELETE
    @Path("{artifactId}/rules/{rule}")
    public void deleteArtifactRule(@PathParam("artifactId") String artifactId, @PathParam("rule") String rule) {
        groups.deleteArtifactRule(GROUP, artifactId, rule);
    }
}
