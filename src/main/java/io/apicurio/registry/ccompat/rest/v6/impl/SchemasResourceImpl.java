/*
 * Looks schemas up by numeric id. Both id routes start from versionsById and answer 404 with code
 * 40403 when it yields no versions, and the types route returns TYPES as it stands.
 */
package io.apicurio.registry.ccompat.rest.v6.impl;

import io.apicurio.registry.storage.RegistryStorage.Version;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/apis/ccompat/v6/schemas")
@Produces({ MediaType.APPLICATION_JSON, AbstractResource.V1_JSON, AbstractResource.JSON })
public class SchemasResourceImpl extends AbstractResource {

    @GET
    @Path("ids/{id}")
    public Map<String, Object> getSchema(@PathParam("id") long id) {
        List<Version> versions = versionsById(id);
        if (versions.isEmpty()) {
            throw error(404, 40403, "Schema " + id + " not found");
        }
        // The first version in the list is the source; retainAll then strips every key but schema,
        // schemaType and references, so no subject or version details from schemaJson reach the
        // client.
        Map<String, Object> schema = schemaJson(versions.get(0));
        schema.keySet().retainAll(List.of("schema", "schemaType", "references"));
        return schema;
    }

    @GET
    @Path("ids/{id}/versions")
    public List<Map<String, Object>> getSubjectVersions(@PathParam("id") long id) {
        List<Version> versions = versionsById(id);
        if (versions.isEmpty()) {
            throw error(404, 40403, "Schema " + id + " not found");
        }
        return versions.stream().map(v -> {
            // One entry per version, pairing its artifact id with its versionOrder; the
            // LinkedHashMap keeps subject ahead of version in the JSON.
            Map<String, Object> subjectVersion = new LinkedHashMap<>();
            subjectVersion.put("subject", v.artifactId());
            subjectVersion.put("version", v.versionOrder());
            return subjectVersion;
        }).toList();
    }

    @GET
    @Path("types")
    public List<String> getSchemaTypes() {
        return TYPES;
    }
}
