package io.apicurio.registry.ccompat.rest.v6.impl;

import javax.ws.rs.Path;

@Path("/apis/ccompat/v6/compatibility")
public class CompatibilityResourceImpl {
}
