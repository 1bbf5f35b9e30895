package io.apicurio.registry.ccompat.rest.v7.impl;

import javax.ws.rs.Path;

/**
 * The v7 API serves what v6 does under its own base path.
 */
@Path("/apis/ccompat/v7/mode")
public class ModeResourceImpl extends io.apicurio.registry.ccompat.rest.v6.impl.ModeResourceImpl {
}
