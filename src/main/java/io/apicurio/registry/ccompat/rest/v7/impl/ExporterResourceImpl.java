package io.apicurio.registry.ccompat.rest.v7.impl;

import javax.ws.rs.Path;

@Path("/apis/ccompat/v7/exporters")
public class ExporterResourceImpl {
}
