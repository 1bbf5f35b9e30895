package io.apicurio.registry.rest.v2;

import javax.ws.rs.Path;

@Path("/apis/registry/v2/admin")
public class AdminResourceImpl {
}
