/*
 * Reads and changes the registry's ccompat mode: GET reports whatever mode() yields, and PUT
 * accepts only READWRITE or READONLY, stores it under registry.ccompat.mode through config and
 * echoes it back.
 */
package io.apicurio.registry.ccompat.rest.v6.impl;

import io.apicurio.registry.rest.RestModel;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * The registry's mode: READWRITE, or READONLY which refuses registrations.
 */
@Path("/apis/ccompat/v6/mode")
@Produces({ MediaType.APPLICATION_JSON, AbstractResource.V1_JSON, AbstractResource.JSON })
@Consumes(MediaType.WILDCARD)
public class ModeResourceImpl extends AbstractResource {

    @GET
    public Map<String, Object> getMode() {
        return Map.of("mode", mode());
    }

    @PUT
    public Map<String, Object> updateMode(Map<String, String> request) {
        String mode = RestModel.required(request).get("mode");
        // A body without a "mode" key gives null, which matches neither literal, so it also gets
        // 422 with code 42204.
        if (!"READWRITE".equals(mode) && !"READONLY".equals(mode)) {
            throw error(422, 42204, "Invalid mode " + mode);
        }
        config.store("registry.ccompat.mode", mode);
        return Map.of("mode", mode);
    }
}
