package io.apicurio.registry.ibmcompat.api;

import javax.ws.rs.Path;

@Path("/apis/ibmcompat/v1")
public class Api {
}
