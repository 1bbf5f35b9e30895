/*
 * Maps the CNCF schema-group API onto the registry: a schema group is a row of the groups table
 * and a schema is an artifact of that group. Artifact work is handed to the v2 GroupsResourceImpl,
 * and versions are addressed by their versionOrder number, which byOrder turns back into a stored
 * version. getGroup doubles as the existence check that several routes run first, so a missing
 * group gives 404 before anything is read or changed.
 */
package io.apicurio.registry.cncf.schemaregistry.impl;

import io.apicurio.registry.rest.v2.GroupsResourceImpl;
import io.apicurio.registry.services.ArtifactService;
import io.apicurio.registry.storage.RegistryStorage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * The CNCF schema registry API: a schema group is a v2 group, a schema is an artifact.
 */
@Path("/apis/cncf/v0/schemagroups")
@Produces(MediaType.APPLICATION_JSON)
public class SchemagroupsResourceImpl {

    @Inject
    RegistryStorage storage;

    /**
     * Artifact create, update, read and delete go through the v2 resource, and createGroup takes
     * the user name from it.
     */
    @Inject
    GroupsResourceImpl groups;

    @Inject
    ArtifactService artifacts;

    @GET
    public List<String> getGroups() {
        return storage.query("SELECT group_id FROM groups WHERE tenant_id = ? ORDER BY group_id", rs -> rs.getString(1), RegistryStorage.TENANT.get());
    }

    @GET
    @Path("{groupId}")
    public Map<String, Object> getGroup(@PathParam("groupId") String groupId) {
        List<Map<String, Object>> group = storage.query("SELECT group_id, description, created_on FROM groups WHERE tenant_id = ? AND group_id = ?", rs -> {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", rs.getString(1));
            g.put("description", rs.getString(2));
            // created_on is given as an ISO-8601 UTC string through Instant.toString.
            g.put("createdtimeutc", rs.getTimestamp(3).toInstant().toString());
            return g;
        }, RegistryStorage.TENANT.get(), groupId);
        if (group.isEmpty()) {
            throw new NotFoundException("No schema group '" + groupId + "' was found.");
        }
        return group.get(0);
    }

    @PUT
    @Path("{groupId}")
    @Consumes(MediaType.WILDCARD)
    public Response createGroup(@PathParam("groupId") String groupId, Map<String, Object> group) {
        // storage.createGroup tells whether a new row was made; with no body the group is created
        // without a description.
        boolean created = storage.createGroup(groupId, group == null ? null : (String) group.get("description"), groups.user());
        // For an existing group, a body replaces the description, and a body without that key sets
        // it to null. The response is 201 only for a new group, else 200, carrying the group as
        // getGroup reads it.
        if (!created && group != null) {
            storage.update("UPDATE groups SET description = ? WHERE tenant_id = ? AND group_id = ?", group.get("description"), RegistryStorage.TENANT.get(), groupId);
        }
        return Response.status(created ? 201 : 200).entity(getGroup(groupId)).build();
    }

    @DELETE
    @Path("{groupId}")
    public void deleteGroup(@PathParam("groupId") String groupId) {
        // Schemas go first, and deleteSchemasByGroup reaches getGroup, so a missing group ends in
        // 404 before the group row is deleted.
        deleteSchemasByGroup(groupId);
        storage.update("DELETE FROM groups WHERE tenant_id = ? AND group_id = ?", RegistryStorage.TENANT.get(), groupId);
    }

    @GET
    @Path("{groupId}/schemas")
    public List<String> getSchemasByGroup(@PathParam("groupId") String groupId) {
        // Called only for its 404 on a missing group.
        getGroup(groupId);
        return storage.query("SELECT artifact_id FROM artifacts WHERE tenant_id = ? AND group_id = ? ORDER BY artifact_id", rs -> rs.getString(1),
                RegistryStorage.TENANT.get(), groupId);
    }

    @DELETE
    @Path("{groupId}/schemas")
    public void deleteSchemasByGroup(@PathParam("groupId") String groupId) {
        getSchemasByGroup(groupId).forEach(schema -> groups.deleteArtifact(groupId, schema));
    }

    /** Registers the content as the schema's next version, creating the schema with its first. */
    @POST
    @Path("{groupId}/schemas/{schemaId}")
    @Consumes(MediaType.WILDCARD)
    public Map<String, Object> createSchema(@PathParam("groupId") String groupId, @PathParam("schemaId") String schemaId, byte[] content) {
        getGroup(groupId);
        // An existing schema gets a new version through updateArtifact; otherwise the schema is
        // created, with null for the arguments left unset.
        Map<String, Object> meta = storage.artifactExists(groupId, schemaId) ? groups.updateArtifact(groupId, schemaId, null, content)
                : groups.createArtifact(groupId, schemaId, null, null, null, content);
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("id", schemaId);
        version.put("schemagroup", groupId);
        // The v2 metadata carries the version as a string, e.g. "3", which becomes the number 3
        // here; format is the artifact type from that metadata.
        version.put("version", Integer.valueOf((String) meta.get("version")));
        version.put("format", meta.get("type"));
        return version;
    }

    @GET
    @Path("{groupId}/schemas/{schemaId}")
    public Response getLatestSchema(@PathParam("groupId") String groupId, @PathParam("schemaId") String schemaId) {
        return groups.getLatestArtifact(groupId, schemaId);
    }

    @DELETE
    @Path("{groupId}/schemas/{schemaId}")
    public void deleteSchema(@PathParam("groupId") String groupId, @PathParam("schemaId") String schemaId) {
        groups.deleteArtifact(groupId, schemaId);
    }

    @GET
    @Path("{groupId}/schemas/{schemaId}/versions")
    public List<Integer> getSchemaVersions(@PathParam("groupId") String groupId, @PathParam("schemaId") String schemaId) {
        return storage.listVersions(groupId, schemaId).stream().map(RegistryStorage.Version::versionOrder).toList();
    }

    @GET
    @Path("{groupId}/schemas/{schemaId}/versions/{version}")
    public Response getSchemaVersion(@PathParam("groupId") String groupId, @PathParam("schemaId") String schemaId, @PathParam("version") int version) {
        // The version in the path is a versionOrder number; byOrder finds the stored version it
        // belongs to.
        return groups.getArtifactVersion(groupId, schemaId, byOrder(groupId, schemaId, version).version());
    }

    @DELETE
    @Path("{groupId}/schemas/{schemaId}/versions/{version}")
    public void deleteSchemaVersion(@PathParam("groupId") String groupId, @PathParam("schemaId") String schemaId, @PathParam("version") int version) {
        // The owner check runs before the lookup and the delete.
        artifacts.checkOwner(groupId, schemaId);
        storage.deleteVersion(groupId, schemaId, byOrder(groupId, schemaId, version).version());
    }

    RegistryStorage.Version byOrder(String groupId, String schemaId, int version) {
        // Scans every version of the schema for the one whose versionOrder equals the number.
        // Asking for 2 when only 1 and 3 remain throws VersionNotFoundException with "2".
        return storage.listVersions(groupId, schemaId).stream().filter(v -> v.versionOrder() == version).findFirst()
                .orElseThrow(() -> new io.apicurio.registry.storage.VersionNotFoundException(groupId, schemaId, String.valueOf(version)));
    }
}
