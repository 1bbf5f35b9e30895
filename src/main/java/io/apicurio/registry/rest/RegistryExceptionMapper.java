package io.apicurio.registry.rest;

import io.apicurio.registry.storage.ArtifactNotFoundException;
import io.apicurio.registry.storage.ContentNotFoundException;
import io.apicurio.registry.storage.VersionNotFoundException;

import com.fasterxml.jackson.core.JsonProcessingException;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.logging.Logger;

/**
 * Every error as JSON {error_code, message, name} with its HTTP status; under /apis/ccompat/ and
 * /apis/ibmcompat/ in those APIs' own form {error_code, message}, with the ccompat API's codes there.
 * A body that is not JSON is a bad request; a 500 leaves its stack trace in the log.
 */
@Provider
public class RegistryExceptionMapper implements ExceptionMapper<Throwable> {

    @Context
    UriInfo uriInfo;

    @Override
    public Response toResponse(Throwable t) {
        int status = t instanceof WebApplicationException ? ((WebApplicationException) t).getResponse().getStatus()
                : t instanceof JsonProcessingException ? 400 : 500;
        if (status == 500) {
            Logger.getLogger(RegistryExceptionMapper.class).error("Request to " + uriInfo.getPath() + " failed", t);
        }
        if (t instanceof WebApplicationException && ((WebApplicationException) t).getResponse().hasEntity()) {
            return ((WebApplicationException) t).getResponse();
        }
        Map<String, Object> error = new LinkedHashMap<>();
        boolean ccompat = uriInfo.getPath().startsWith("/apis/ccompat/");
        error.put("error_code", !ccompat ? status : t instanceof ArtifactNotFoundException ? 40401 : t instanceof VersionNotFoundException ? 40402
                : t instanceof ContentNotFoundException ? 40403 : status);
        error.put("message", t.getMessage());
        if (!ccompat && !uriInfo.getPath().startsWith("/apis/ibmcompat/")) {
            error.put("name", t.getClass().getSimpleName());
        }
        return Response.status(status).type(MediaType.APPLICATION_JSON).entity(error).build();
    }
}
