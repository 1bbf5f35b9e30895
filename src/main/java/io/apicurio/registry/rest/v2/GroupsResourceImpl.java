/*
 * Serves the REST endpoints for artifacts in a group, their versions, meta data and artifact
 * rules. Content writes (create, update, new version) go through ArtifactService, which applies
 * the checks for empty content, ownership and rules; reads go straight to storage. "Latest"
 * endpoints resolve the version with storage.getLatestVersion, and version endpoints use
 * getVersion. content() turns either kind of version into a response carrying its stored content
 * and artifact type. Deletes, meta data updates and rule changes call artifacts.checkOwner before
 * storage, which only has an effect when owner-only authorization is on.
 */
package io.apicurio.registry.rest.v2;

import io.apicurio.registry.config.RegistryStorageConfigCache;
import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.rest.RestModel;
import io.apicurio.registry.rules.RulesService;
import io.apicurio.registry.services.ArtifactService;
import io.apicurio.registry.storage.RegistryStorage;
import io.apicurio.registry.storage.RegistryStorage.Version;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.NotAllowedException;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Artifacts and their versions, meta data and rules, in groups.
 */
@Path("/apis/registry/v2/groups")
@Produces(MediaType.APPLICATION_JSON)
public class GroupsResourceImpl {

    @Inject
    RegistryStorage storage;

    @Inject
    ArtifactService artifacts;

    @Inject
    RulesService rules;

    @Inject
    RegistryStorageConfigCache config;

    /**
     * The caller's principal name, or null when anonymous. It is recorded as the owner of new
     * artifacts and versions.
     */
    public String user() {
        return artifacts.user();
    }

    @GET
    @Path("{groupId}/artifacts")
    public Map<String, Object> listArtifacts(@PathParam("groupId") String groupId, @QueryParam("offset") @DefaultValue("0") int offset,
            @QueryParam("limit") @DefaultValue("20") int limit) {
        // The group filter is passed in the same condition-plus-parameters form SearchResourceImpl
        // builds. offset and limit default to 0 and 20.
        return storage.searchArtifacts(" AND v.group_id = ?", new java.util.ArrayList<>(List.of(groupId)), offset, limit);
    }

    @POST
    @Path("{groupId}/artifacts")
    @Consumes(MediaType.WILDCARD)
    public Map<String, Object> createArtifact(@PathParam("groupId") String groupId, @HeaderParam("X-Registry-ArtifactId") String artifactId,
            @HeaderParam("X-Registry-ArtifactType") String type, @HeaderParam("X-Registry-Version") String version,
            @QueryParam("ifExists") String ifExists, byte[] content) {
        // Any of the three header values may be null: ArtifactService then generates the id,
        // guesses the type, or leaves the version to storage. ifExists decides what happens when
        // the artifact already exists, and the result is the meta data of the version that ends up
        // returned.
        return RestModel.metaData(artifacts.create(groupId, artifactId, type, version, new ContentHandle(content), ifExists, user()));
    }

    @GET
    @Path("{groupId}/artifacts/{artifactId}")
    public Response getLatestArtifact(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId) {
        return content(storage.getLatestVersion(groupId, artifactId));
    }

    /**
     * Shared by the latest-version and specific-version reads: content is fetched by the version's
     * content id and served with the version's artifact type.
     */
    Response content(Version version) {
        return RestModel.content(storage.getContent(version.contentId()).content(), version.type());
    }

    @PUT
    @Path("{groupId}/artifacts/{artifactId}")
    @Consumes(MediaType.WILDCARD)
    public Map<String, Object> updateArtifact(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId,
            @HeaderParam("X-Registry-Version") String version, byte[] content) {
        // addVersion checks for non-empty content, ownership and rules before storing the new
        // version.
        return RestModel.metaData(artifacts.addVersion(groupId, artifactId, version, new ContentHandle(content), user()));
    }

    @DELETE
    @Path("{groupId}/artifacts/{artifactId}")
    public void deleteArtifact(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId) {
        // The ownership check runs first, so a non-owner gets 403 and nothing is deleted.
        artifacts.checkOwner(groupId, artifactId);
        storage.deleteArtifact(groupId, artifactId);
    }

    @GET
    @Path("{groupId}/artifacts/{artifactId}/meta")
    public Map<String, Object> getArtifactMetaData(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId) {
        // An artifact's meta data is that of its latest version.
        return RestModel.metaData(storage.getLatestVersion(groupId, artifactId));
    }

    @PUT
    @Path("{groupId}/artifacts/{artifactId}/meta")
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateArtifactMetaData(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId, Map<String, Object> meta) {
        // Changes only the latest version's meta data; earlier versions keep theirs.
        updateMetaData(storage.getLatestVersion(groupId, artifactId), meta);
    }

    /** 400 unless name and description are text, labels a list of text and properties text by name. */
    void updateMetaData(Version version, Map<String, Object> meta) {
        // The owner check runs before the body is looked at, so a non-owner gets 403 even for
        // malformed meta data.
        artifacts.checkOwner(version.groupId(), version.artifactId());
        String name, description, labels, properties;
        // Any RuntimeException in this block becomes 400. This includes a ClassCastException when
        // name or description is not text, and a failure from RestModel.labels or properties when
        // the values, written back to JSON text, do not have the expected shape. Missing keys give
        // nulls.
        try {
            name = (String) meta.get("name");
            description = (String) meta.get("description");
            labels = RestModel.write(meta.get("labels"));
            properties = RestModel.write(meta.get("properties"));
            RestModel.labels(labels);
            RestModel.properties(properties);
        } catch (RuntimeException e) {
            throw new BadRequestException("Invalid meta data " + meta + ": " + e.getMessage());
        }
        // Written by the global id of the chosen version, with labels and properties stored as the
        // JSON text checked above.
        storage.updateMetaData(version.globalId(), name, description, labels, properties);
    }

    @GET
    @Path("{groupId}/artifacts/{artifactId}/versions")
    public Map<String, Object> listVersions(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId) {
        // Wraps the meta data of each version under the key "versions".
        return RestModel.list("versions", storage.listVersions(groupId, artifactId).stream().map(RestModel::metaData).toList());
    }

    @POST
    @Path("{groupId}/artifacts/{artifactId}/versions")
    @Consumes(MediaType.WILDCARD)
    public Map<String, Object> createVersion(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId,
            @HeaderParam("X-Registry-Version") String version, byte[] content) {
        // POST to versions does exactly what PUT on the artifact does and adds a new version.
        return updateArtifact(groupId, artifactId, version, content);
    }

    @GET
    @Path("{groupId}/artifacts/{artifactId}/versions/{version}")
    public Response getArtifactVersion(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId,
            @PathParam("version") String version) {
        return content(storage.getVersion(groupId, artifactId, version));
    }

    /** Allowed only while registry.rest.artifact.deletion.enabled is true. */
    @DELETE
    @Path("{groupId}/artifacts/{artifactId}/versions/{version}")
    public void deleteArtifactVersion(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId,
            @PathParam("version") String version) {
        artifacts.checkOwner(groupId, artifactId);
        // Checked after ownership, so a non-owner gets 403 whatever the flag says. The 405
        // response lists GET as the allowed method.
        if (!config.getBoolean("registry.rest.artifact.deletion.enabled")) {
            throw new NotAllowedException("Deleting artifact versions is not enabled (registry.rest.artifact.deletion.enabled).", "GET", new String[0]);
        }
        storage.deleteVersion(groupId, artifactId, version);
    }

    @GET
    @Path("{groupId}/artifacts/{artifactId}/versions/{version}/meta")
    public Map<String, Object> getArtifactVersionMetaData(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId,
            @PathParam("version") String version) {
        return RestModel.metaData(storage.getVersion(groupId, artifactId, version));
    }

    @PUT
    @Path("{groupId}/artifacts/{artifactId}/versions/{version}/meta")
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateArtifactVersionMetaData(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId,
            @PathParam("version") String version, Map<String, Object> meta) {
        updateMetaData(storage.getVersion(groupId, artifactId, version), meta);
    }

    @GET
    @Path("{groupId}/artifacts/{artifactId}/rules")
    public List<String> listArtifactRules(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId) {
        // The returned artifact is unused; the lookup runs before the rules are read.
        storage.getArtifact(groupId, artifactId);
        return List.copyOf(storage.getRules(groupId, artifactId).keySet());
    }

    @POST
    @Path("{groupId}/artifacts/{artifactId}/rules")
    @Consumes(MediaType.APPLICATION_JSON)
    public void createArtifactRule(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId, Map<String, String> rule) {
        // Here the artifact lookup comes before the owner check; the other rule-changing endpoints
        // check ownership first.
        storage.getArtifact(groupId, artifactId);
        artifacts.checkOwner(groupId, artifactId);
        // RulesService validates the rule's type and config before it is stored.
        rules.createRule(groupId, artifactId, rule);
    }

    @DELETE
    @Path("{groupId}/artifacts/{artifactId}/rules")
    public void deleteArtifactRules(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId) {
        artifacts.checkOwner(groupId, artifactId);
        storage.getArtifact(groupId, artifactId);
        // Removes only this artifact's own rules; global rules stay.
        storage.deleteRules(groupId, artifactId);
    }

    @GET
    @Path("{groupId}/artifacts/{artifactId}/rules/{rule}")
    public Map<String, Object> getArtifactRuleConfig(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId,
            @PathParam("rule") String rule) {
        storage.getArtifact(groupId, artifactId);
        // Returns only the artifact's own rule. A global rule of the same type is not reported
        // here, and RuleNotFoundException is thrown when the artifact has none.
        return rules.getRule(groupId, artifactId, rule);
    }

    @PUT
    @Path("{groupId}/artifacts/{artifactId}/rules/{rule}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Map<String, Object> updateArtifactRuleConfig(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId,
            @PathParam("rule") String rule, Map<String, String> config) {
        artifacts.checkOwner(groupId, artifactId);
        storage.getArtifact(groupId, artifactId);
        // The parameter named config hides the injected field, and its "config" key is what
        // RulesService validates.
        return rules.updateRule(groupId, artifactId, rule, config);
    }

    @DELETE
    @Path("{groupId}/artifacts/{artifactId}/rules/{rule}")
    public void deleteArtifactRule(@PathParam("groupId") String groupId, @PathParam("artifactId") String artifactId, @PathParam("rule") String rule) {
        artifacts.checkOwner(groupId, artifactId);
        storage.getArtifact(groupId, artifactId);
        storage.deleteRule(groupId, artifactId, rule);
    }
}
