/*
 * Serves stored content by global id, content id or content hash. By global id, the version is
 * resolved first so the content goes out with its artifact type; the other two return the
 * ContentHandle alone, which JAX-RS writes without a type from this class.
 */
package io.apicurio.registry.rest.v2;

import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.rest.RestModel;
import io.apicurio.registry.storage.RegistryStorage;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

/**
 * Content by global id, content id and content hash.
 */
@Path("/apis/registry/v2/ids")
public class IdsResourceImpl {

    @Inject
    RegistryStorage storage;

    @GET
    @Path("globalIds/{globalId}")
    public Response getContentByGlobalId(@PathParam("globalId") long globalId) {
        // A global id names one version; that version's content id locates the bytes, and its type
        // shapes the response.
        RegistryStorage.Version version = storage.getVersionByGlobalId(globalId);
        return RestModel.content(storage.getContent(version.contentId()).content(), version.type());
    }

    @GET
    @Path("contentIds/{contentId}")
    public ContentHandle getContentById(@PathParam("contentId") long contentId) {
        return storage.getContent(contentId).content();
    }

    @GET
    @Path("contentHashes/{contentHash}")
    public ContentHandle getContentByHash(@PathParam("contentHash") String contentHash) {
        // The hash is passed to storage as given.
        return storage.getContentByHash(contentHash).content();
    }
}
