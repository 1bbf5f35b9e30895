/*
 * Searches the default group's artifacts with a case-insensitive substring match. The "over" value
 * picks the columns that are searched. The resource builds a SQL condition and its parameters,
 * hands paging to storage and changes the results to v1 form.
 */
package io.apicurio.registry.rest.v1;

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
 * Searches the v1 artifacts by name, description or labels (over=everything by default).
 */
@Path("/apis/registry/v1/search")
@Produces(MediaType.APPLICATION_JSON)
public class SearchResourceImpl {

    @Inject
    RegistryStorage storage;

    @GET
    @Path("artifacts")
    @SuppressWarnings("unchecked")
    public Map<String, Object> searchArtifacts(@QueryParam("search") @DefaultValue("") String search, @QueryParam("over") @DefaultValue("everything") String over,
            @QueryParam("offset") @DefaultValue("0") int offset, @QueryParam("limit") @DefaultValue("20") int limit) {
        // Any value other than name, description or labels searches all four columns, so an
        // unknown "over" behaves like "everything".
        List<String> columns = switch (over) {
            case "name" -> List.of("v.name", "v.artifact_id");
            case "description" -> List.of("v.description");
            case "labels" -> List.of("v.labels");
            default -> List.of("v.name", "v.artifact_id", "v.description", "v.labels");
        };
        // The group comes first because its placeholder comes first in the condition.
        List<Object> params = new ArrayList<>(List.of(ArtifactsResourceImpl.GROUP));
        // Adds one "%search%" parameter per column. The empty default "%%" matches every value
        // that is not null.
        columns.forEach(column -> params.add("%" + search + "%"));
        // With over=name and search "foo", the condition is " AND v.group_id = ? AND (v.name ILIKE
        // ? OR v.artifact_id ILIKE ?)" and the parameters are ["default", "%foo%", "%foo%"].
        Map<String, Object> result = storage.searchArtifacts(" AND v.group_id = ? AND (" + String.join(" OR ", columns.stream().map(c -> c + " ILIKE ?").toList()) + ")",
                params, offset, limit);
        ((List<Map<String, Object>>) result.get("artifacts")).forEach(ArtifactsResourceImpl::v1);
        // The artifacts were changed in place to v1 form, so the result map is returned as storage
        // built it.
        return result;
    }
}
