/*
 * Keeps exporter definitions per tenant in the exporters table, keyed by name, with the whole
 * request body written as JSON into the definition column. Create inserts, read parses the stored
 * JSON back into a map, update overwrites it and delete removes the row. The SQL row count tells
 * whether the name was there, and notFound supplies the shared 404.
 */
package io.apicurio.registry.ccompat.rest.v7.impl;

import io.apicurio.registry.ccompat.rest.v6.impl.AbstractResource;
import io.apicurio.registry.content.ContentTypes;
import io.apicurio.registry.rest.RestModel;
import io.apicurio.registry.storage.RegistryStorage;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Exporter definitions (name, context, subjects, config), stored as they are given.
 */
@Path("/apis/ccompat/v7/exporters")
@Produces({ MediaType.APPLICATION_JSON, AbstractResource.V1_JSON, AbstractResource.JSON })
@Consumes(MediaType.WILDCARD)
public class ExporterResourceImpl extends AbstractResource {

    @GET
    public List<String> getExporters() {
        return storage.query("SELECT name FROM exporters WHERE tenant_id = ? ORDER BY name", rs -> rs.getString(1), RegistryStorage.TENANT.get());
    }

    @POST
    public Map<String, Object> createExporter(Map<String, Object> exporter) {
        // Two cases give 409. A body without a name stops the check before any insert, and an
        // existing row makes ON CONFLICT DO NOTHING report 0 rows.
        if (RestModel.required(exporter).get("name") == null || storage.update("INSERT INTO exporters (tenant_id, name, definition) VALUES (?, ?, ?) ON CONFLICT DO NOTHING",
                RegistryStorage.TENANT.get(), exporter.get("name"), RestModel.write(exporter)) == 0) {
            throw error(409, 40950, "Exporter " + exporter.get("name") + " exists or has no name");
        }
        return Map.of("name", exporter.get("name"));
    }

    @GET
    @Path("{name}")
    @SuppressWarnings("unchecked")
    public Map<String, Object> getExporter(@PathParam("name") String name) throws Exception {
        List<String> found = storage.query("SELECT definition FROM exporters WHERE tenant_id = ? AND name = ?", rs -> rs.getString(1),
                RegistryStorage.TENANT.get(), name);
        if (found.isEmpty()) {
            throw notFound(name);
        }
        // The stored JSON is parsed back with ContentTypes.MAPPER, so the answer holds the keys
        // the definition was last written with.
        return ContentTypes.MAPPER.readValue(found.get(0), Map.class);
    }

    @PUT
    @Path("{name}")
    public Map<String, Object> updateExporter(@PathParam("name") String name, Map<String, Object> exporter) {
        // The path name overwrites any name in the body, so the stored definition carries the name
        // it is keyed by.
        RestModel.required(exporter).put("name", name);
        if (storage.update("UPDATE exporters SET definition = ? WHERE tenant_id = ? AND name = ?", RestModel.write(exporter), RegistryStorage.TENANT.get(), name) == 0) {
            throw notFound(name);
        }
        return Map.of("name", name);
    }

    @DELETE
    @Path("{name}")
    public Map<String, Object> deleteExporter(@PathParam("name") String name) {
        if (storage.update("DELETE FROM exporters WHERE tenant_id = ? AND name = ?", RegistryStorage.TENANT.get(), name) == 0) {
            throw notFound(name);
        }
        return Map.of("name", name);
    }

    // Returned rather than thrown, so each caller writes throw notFound(name) and code 40450 is
    // kept in one place.
    static javax.ws.rs.WebApplicationException notFound(String name) {
        return error(404, 40450, "Exporter " + name + " not found");
    }
}
