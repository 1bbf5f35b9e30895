/*
 * Builds a SQL condition and a parameter list from the optional filters, adding one AND clause per
 * filter given, and passes them to storage's search with paging. Every user value goes in as a
 * bind parameter, not into the SQL text. With no filters, the condition is empty and only paging
 * applies.
 */
package io.apicurio.registry.rest.v2;

import io.apicurio.registry.storage.RegistryStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Searches artifacts by name, description, group and labels.
 */
@Path("/apis/registry/v2/search")
@Produces(MediaType.APPLICATION_JSON)
public class SearchResourceImpl {

    @Inject
    RegistryStorage storage;

    @GET
    @Path("artifacts")
    public Map<String, Object> searchArtifacts(@QueryParam("name") String name, @QueryParam("description") String description,
            @QueryParam("group") String group, @QueryParam("labels") List<String> labels, @QueryParam("offset") @DefaultValue("0") int offset,
            @QueryParam("limit") @DefaultValue("20") int limit) {
        StringBuilder condition = new StringBuilder();
        List<Object> params = new ArrayList<>();
        // Name is matched case-insensitively (ILIKE) as a substring of either the name or the
        // artifact id, so the value is bound twice. For example, name=user binds "%user%" to both
        // placeholders.
        if (name != null) {
            condition.append(" AND (v.name ILIKE ? OR v.artifact_id ILIKE ?)");
            params.add("%" + name + "%");
            params.add("%" + name + "%");
        }
        if (description != null) {
            condition.append(" AND v.description ILIKE ?");
            params.add("%" + description + "%");
        }
        if (group != null) {
            condition.append(" AND v.group_id = ?");
            params.add(group);
        }
        // JAX-RS gives an empty list when no labels are sent. Each label must appear in the stored
        // labels text as a quoted JSON string, matched case-sensitively by LIKE; for example,
        // label pii matches text containing "pii" in quotes. Several labels must all be present.
        for (String label : labels) {
            condition.append(" AND v.labels LIKE ?");
            params.add("%\"" + label + "\"%");
        }
        return storage.searchArtifacts(condition.toString(), params, offset, limit);
    }
}
