/*
 * Reports a fixed name and description, plus the version and build time read from the MicroProfile
 * config properties registry.version and registry.build-time.
 */
package io.apicurio.registry.rest.v2;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * What this server is.
 */
@Path("/apis/registry/v2/system")
@Produces(MediaType.APPLICATION_JSON)
public class SystemResourceImpl {

    @ConfigProperty(name = "registry.version")
    String version;

    @ConfigProperty(name = "registry.build-time")
    String builtOn;

    @GET
    @Path("info")
    public Map<String, Object> getSystemInfo() {
        // LinkedHashMap keeps the JSON field order: name, description, version, builtOn.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", "Registry server");
        info.put("description", "A schema and API registry server.");
        info.put("version", version);
        info.put("builtOn", builtOn);
        return info;
    }
}
