package io.apicurio.registry.rest;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

/**
 * Every error as JSON {error_code, message, name} with its HTTP status.
 */
@Provider
public class RegistryExceptionMapper implements ExceptionMapper<Throwable> {

    @Override
    public Response toResponse(Throwable t) {
        int status = t instanceof WebApplicationException ? ((WebApplicationException) t).getResponse().getStatus() : 500;
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("error_code", status);
        error.put("message", t.getMessage());
        error.put("name", t.getClass().getSimpleName());
        return Response.status(status).type(MediaType.APPLICATION_JSON).entity(error).build();
    }
}
