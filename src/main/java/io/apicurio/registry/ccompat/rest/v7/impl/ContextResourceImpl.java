/*
 * Answers GET with a one-element list holding ".", the default context; the class extends nothing
 * and reads no storage, so the answer does not change.
 */
package io.apicurio.registry.ccompat.rest.v7.impl;

import io.apicurio.registry.ccompat.rest.v6.impl.AbstractResource;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The schema contexts: this registry has the default context only.
 */
@Path("/apis/ccompat/v7/contexts")
@Produces({ MediaType.APPLICATION_JSON, AbstractResource.V1_JSON, AbstractResource.JSON })
public class ContextResourceImpl {

    @GET
    public List<String> getContexts() {
        return List.of(".");
    }
}
