package io.apicurio.registry.rest.v2;

import javax.ws.rs.Path;

@Path("/apis/registry/v2/ids")
public class IdsResourceImpl {
}
