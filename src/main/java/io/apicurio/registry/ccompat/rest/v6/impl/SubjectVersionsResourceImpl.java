/*
 * Serves the versions of one subject, kept as an artifact in GROUP. The version path segment is
 * resolved to a stored version by version(subject, version), and versions are listed and reported
 * by their versionOrder numbers; registering goes through register, whose result is returned as
 * the id.
 */
package io.apicurio.registry.ccompat.rest.v6.impl;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/apis/ccompat/v6/subjects/{subject}/versions")
@Produces({ MediaType.APPLICATION_JSON, AbstractResource.V1_JSON, AbstractResource.JSON })
@Consumes(MediaType.WILDCARD)
public class SubjectVersionsResourceImpl extends AbstractResource {

    @GET
    public List<Integer> listVersions(@PathParam("subject") String subject) {
        return storage.listVersions(GROUP, subject).stream().map(v -> v.versionOrder()).toList();
    }

    @POST
    public Map<String, Object> registerSchemaUnderSubject(@PathParam("subject") String subject, Map<String, Object> request) {
        return Map.of("id", register(subject, request));
    }

    @GET
    @Path("{version}")
    public Map<String, Object> getSchemaByVersion(@PathParam("subject") String subject, @PathParam("version") String version) {
        return schemaJson(version(subject, version));
    }

    @GET
    @Path("{version}/schema")
    public String getSchemaOnly(@PathParam("subject") String subject, @PathParam("version") String version) {
        // Returns the stored text as is, without the JSON wrapper that schemaJson builds.
        return storage.getContent(version(subject, version).contentId()).content().content();
    }

    /** The ids of the schemas that refer to this version. */
    @GET
    @Path("{version}/referencedby")
    public List<Long> getReferencedBy(@PathParam("subject") String subject, @PathParam("version") String version) {
        // The fragment is added to the storage.versions query, with the resolved version's global
        // id as its parameter. It keeps versions of the same tenant whose global id has an
        // artifact_references row pointing at that id, and id maps each to its schema id.
        return storage.versions(" AND v.global_id IN (SELECT global_id FROM artifact_references WHERE tenant_id = v.tenant_id AND ref_global_id = ?)",
                version(subject, version).globalId()).stream().map(this::id).toList();
    }

    @DELETE
    @Path("{version}")
    public int deleteSchemaVersion(@PathParam("subject") String subject, @PathParam("version") String version) {
        // The owner check runs before the version is resolved or deleted.
        artifacts.checkOwner(GROUP, subject);
        io.apicurio.registry.storage.RegistryStorage.Version found = version(subject, version);
        storage.deleteVersion(GROUP, subject, found.version());
        // found was read before the delete, so its versionOrder is still at hand to report.
        return found.versionOrder();
    }
}
