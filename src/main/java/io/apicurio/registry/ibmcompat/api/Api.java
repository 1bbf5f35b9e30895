/*
 * Serves schemas and their versions as JSON maps built from storage rows. Reads go straight to
 * storage, while creating and deleting go through the artifact service and the v2 groups resource,
 * so their rules and checks apply here too. A schema's name is kept as the name meta data of each
 * of its versions, and schema() reads it from the latest one. For that reason, both create calls
 * write the name after the new version exists and then answer 201 with the whole schema.
 */
package io.apicurio.registry.ibmcompat.api;

import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.rest.RestModel;
import io.apicurio.registry.rest.v2.GroupsResourceImpl;
import io.apicurio.registry.services.ArtifactService;
import io.apicurio.registry.storage.RegistryStorage;
import io.apicurio.registry.storage.RegistryStorage.Version;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The IBM Event Streams compatible schema API: a schema is an artifact of the default group
 * whose id is its name in lower case; a version's name is the version string.
 */
@Path("/apis/ibmcompat/v1")
@Produces(MediaType.APPLICATION_JSON)
public class Api {

    /**
     * Every schema lives in this one group.
     */
    static final String GROUP = "default";

    @Inject
    RegistryStorage storage;

    @Inject
    ArtifactService artifacts;

    @Inject
    GroupsResourceImpl groups;

    /**
     * Maps the storage state to the two states this API knows: ENABLED gives "active" and any
     * other state gives "deprecated", so a DISABLED version also shows as deprecated.
     */
    static Map<String, Object> state(Version version) {
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("state", "ENABLED".equals(version.state()) ? "active" : "deprecated");
        return state;
    }

    /**
     * The id is the version's order number and the name is its version string, which is why
     * getVersion looks versions up by order. "enabled" is false only for DISABLED, so a DEPRECATED
     * version shows state "deprecated" with enabled true.
     */
    Map<String, Object> version(Version version, boolean withSchema) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", version.versionOrder());
        json.put("name", version.version());
        json.put("date", version.createdOn().toInstant().toString());
        json.put("state", state(version));
        json.put("enabled", !"DISABLED".equals(version.state()));
        if (withSchema) {
            // Reads the content by its content id, which is one more storage call per version. The
            // listing calls pass false to avoid it.
            json.put("schema", storage.getContent(version.contentId()).content().content());
        }
        return json;
    }

    Map<String, Object> schema(String schemaId) {
        List<Version> versions = storage.listVersions(GROUP, schemaId);
        // Takes the last version in the list as the latest; the schema-level name, state and
        // enabled flag all come from it.
        Version latest = versions.get(versions.size() - 1);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", schemaId);
        // Falls back to the id when the latest version has no name meta data.
        json.put("name", latest.name() == null ? schemaId : latest.name());
        json.put("state", state(latest));
        json.put("enabled", !"DISABLED".equals(latest.state()));
        json.put("versions", versions.stream().map(v -> version(v, false)).toList());
        return json;
    }

    /**
     * Checks the body shared by both create calls and turns it into content. A missing body gives
     * 400 through RestModel.required, and a missing schema or version name gives 400 here.
     */
    static ContentHandle content(Map<String, Object> request) {
        Object schema = RestModel.required(request).get("schema");
        if (schema == null || request.get("version") == null) {
            throw new BadRequestException("A schema version needs a version name and a schema.");
        }
        // A schema sent as a JSON string is stored as that text, while a schema sent as a JSON
        // object is written back to JSON text first.
        return ContentHandle.create(schema instanceof String ? (String) schema : RestModel.write(schema));
    }

    @GET
    @Path("schemas")
    public List<Map<String, Object>> listSchemas() {
        // Lists the artifact ids of the current tenant's default group in id order. Each id then
        // needs its own listVersions call in schema().
        return storage.query("SELECT artifact_id FROM artifacts WHERE tenant_id = ? AND group_id = ? ORDER BY artifact_id", rs -> rs.getString(1),
                RegistryStorage.TENANT.get(), GROUP).stream().map(this::schema).toList();
    }

    /** Creates a schema with its first version from {name, version, schema}. */
    @POST
    @Path("schemas")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createSchema(Map<String, Object> request) {
        // Validates the content before the name, so a body missing both reports the schema error.
        ContentHandle content = content(request);
        if (request.get("name") == null) {
            throw new BadRequestException("A schema needs a name.");
        }
        String schemaId = String.valueOf(request.get("name")).toLowerCase();
        Version created = artifacts.create(GROUP, schemaId, "AVRO", String.valueOf(request.get("version")), content, "FAIL", groups.user());
        // Stores the name as sent on the first version; schema() later reads it back from the
        // latest version.
        storage.updateMetaData(created.globalId(), String.valueOf(request.get("name")), null, null, null);
        return Response.status(201).entity(schema(schemaId)).build();
    }

    @GET
    @Path("schemas/{schemaId}")
    public Map<String, Object> getSchema(@PathParam("schemaId") String schemaId) {
        return schema(schemaId);
    }

    @DELETE
    @Path("schemas/{schemaId}")
    public void deleteSchema(@PathParam("schemaId") String schemaId) {
        groups.deleteArtifact(GROUP, schemaId);
    }

    @GET
    @Path("schemas/{schemaId}/versions")
    public List<Map<String, Object>> listVersions(@PathParam("schemaId") String schemaId) {
        return storage.listVersions(GROUP, schemaId).stream().map(v -> version(v, false)).toList();
    }

    @POST
    @Path("schemas/{schemaId}/versions")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response createVersion(@PathParam("schemaId") String schemaId, Map<String, Object> request) {
        String name = schema(schemaId).get("name").toString();
        ContentHandle content = content(request);
        Version created = artifacts.addVersion(GROUP, schemaId, String.valueOf(request.get("version")), content, groups.user());
        storage.updateMetaData(created.globalId(), name, null, null, null);
        return Response.status(201).entity(schema(schemaId)).build();
    }

    @GET
    @Path("schemas/{schemaId}/versions/{versionId}")
    public Map<String, Object> getVersion(@PathParam("schemaId") String schemaId, @PathParam("versionId") int versionId) {
        // versionId is the order number shown as "id", not the version string. The lookup scans
        // the list, and no match raises VersionNotFoundException with the id as text. The result
        // includes the schema content.
        return version(storage.listVersions(GROUP, schemaId).stream().filter(v -> v.versionOrder() == versionId).findFirst()
                .orElseThrow(() -> new io.apicurio.registry.storage.VersionNotFoundException(GROUP, schemaId, String.valueOf(versionId))), true);
    }
}
