/*
 * Serves content and meta data by global id for the v1 API. Content comes from the v2 ids
 * resource, while meta data is read from storage and changed to the v1 shape.
 */
package io.apicurio.registry.rest.v1;

import io.apicurio.registry.rest.RestModel;
import io.apicurio.registry.storage.RegistryStorage;

import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Content and meta data by global id.
 */
@Path("/apis/registry/v1/ids")
public class IdsResourceImpl {

    @Inject
    io.apicurio.registry.rest.v2.IdsResourceImpl ids;

    @Inject
    RegistryStorage storage;

    @GET
    @Path("{globalId}")
    public Response getArtifactByGlobalId(@PathParam("globalId") long globalId) {
        // The v2 response, including its media type, is returned as is.
        return ids.getContentByGlobalId(globalId);
    }

    @GET
    @Path("{globalId}/meta")
    @Produces(MediaType.APPLICATION_JSON)
    public Map<String, Object> getArtifactMetaDataByGlobalId(@PathParam("globalId") long globalId) {
        // Builds the full v2 meta data for the version with this global id, then drops groupId and
        // contentId and turns the version into a number.
        return ArtifactsResourceImpl.v1(RestModel.metaData(storage.getVersionByGlobalId(globalId)));
    }
}
