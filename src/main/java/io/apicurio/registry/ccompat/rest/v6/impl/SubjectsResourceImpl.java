/*
 * Lists, searches and deletes subjects, each an artifact in GROUP of the current tenant.
 */
package io.apicurio.registry.ccompat.rest.v6.impl;

import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.storage.RegistryStorage.Version;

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

@Path("/apis/ccompat/v6/subjects")
@Produces({ MediaType.APPLICATION_JSON, AbstractResource.V1_JSON, AbstractResource.JSON })
@Consumes(MediaType.WILDCARD)
public class SubjectsResourceImpl extends AbstractResource {

    /** The subjects, at most registry.ccompat.max-subjects of them. */
    @GET
    public List<String> listSubjects() {
        // Sorted by artifact id and capped with LIMIT at the configured count, which is read anew
        // on each call.
        return storage.query("SELECT artifact_id FROM artifacts WHERE tenant_id = ? AND group_id = ? ORDER BY artifact_id LIMIT ?", rs -> rs.getString(1),
                io.apicurio.registry.storage.RegistryStorage.TENANT.get(), GROUP, config.getLong("registry.ccompat.max-subjects"));
    }

    /** Whether the schema is registered under the subject. */
    @POST
    @Path("{subject}")
    public Map<String, Object> findSchemaByContent(@PathParam("subject") String subject, Map<String, Object> request) {
        // subjectExists runs before the body is parsed. The schema is then built with the
        // references the request names and looked up by subject, type and content, and a null
        // result becomes 404 with code 40403.
        subjectExists(subject);
        ContentHandle schema = schema(request, references(request));
        Version version = find(subject, type(request), schema);
        if (version == null) {
            throw error(404, 40403, "Schema not found");
        }
        return schemaJson(version);
    }

    @DELETE
    @Path("{subject}")
    public List<Integer> deleteSubject(@PathParam("subject") String subject) {
        artifacts.checkOwner(GROUP, subject);
        // The version numbers are collected before deleteArtifact, since afterwards the subject
        // has none to list; they form the response.
        List<Integer> versions = storage.listVersions(GROUP, subject).stream().map(Version::versionOrder).toList();
        storage.deleteArtifact(GROUP, subject);
        return versions;
    }
}
