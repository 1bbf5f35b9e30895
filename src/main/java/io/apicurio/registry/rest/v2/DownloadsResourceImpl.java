/*
 * Serves, by download id, an export zip that the admin export stored for browser callers, scoped
 * to the current tenant and limited to rows younger than the TTL property.
 */
package io.apicurio.registry.rest.v2;

import io.apicurio.registry.config.RegistryStorageConfigCache;
import io.apicurio.registry.storage.RegistryStorage;

import java.sql.Timestamp;
import java.util.List;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

/**
 * Serves a stored export while it is younger than registry.download.href.ttl seconds.
 */
@Path("/apis/registry/v2/downloads")
public class DownloadsResourceImpl {

    @Inject
    RegistryStorage storage;

    @Inject
    RegistryStorageConfigCache config;

    @GET
    @Path("{downloadId}")
    public Response download(@PathParam("downloadId") String downloadId) {
        // Expiry is enforced in the query itself: only rows created after now minus the TTL match.
        // The TTL is read in seconds and multiplied by 1000 for milliseconds; for example, with a
        // TTL of 30, a row created 31 seconds ago is not returned.
        List<byte[]> data = storage.query("SELECT data FROM downloads WHERE tenant_id = ? AND download_id = ? AND created_on > ?", rs -> rs.getBytes(1),
                RegistryStorage.TENANT.get(), downloadId, new Timestamp(System.currentTimeMillis() - config.getLong("registry.download.href.ttl") * 1000));
        // An unknown id and an expired one give the same 404.
        if (data.isEmpty()) {
            throw new NotFoundException("Download " + downloadId + " was not found or has expired.");
        }
        // Serves the first matching row as an attachment.
        return Response.ok(data.get(0), "application/zip").header("Content-Disposition", "attachment; filename=registry-export.zip").build();
    }
}
