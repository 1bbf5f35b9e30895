package io.apicurio.registry.cncf.schemaregistry.impl;

import javax.ws.rs.Path;

@Path("/apis/cncf/v0/schemagroups")
public class SchemagroupsResourceImpl {
}
