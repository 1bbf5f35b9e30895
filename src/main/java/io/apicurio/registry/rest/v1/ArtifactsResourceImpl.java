package io.apicurio.registry.rest.v1;

import javax.ws.rs.Path;

@Path("/apis/registry/v1/artifacts")
public class ArtifactsResourceImpl {
}
