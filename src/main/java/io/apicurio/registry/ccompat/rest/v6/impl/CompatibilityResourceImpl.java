/*
 * Answers whether a schema is compatible with a subject's versions up to a given one. It uses the
 * subject's COMPATIBILITY rule, else the global rule, else NONE, and delegates the check to
 * RulesService.compatibility.
 */
package io.apicurio.registry.ccompat.rest.v6.impl;

import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.rules.RulesService;
import io.apicurio.registry.storage.RegistryStorage;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/apis/ccompat/v6/compatibility")
@Produces({ MediaType.APPLICATION_JSON, AbstractResource.V1_JSON, AbstractResource.JSON })
@Consumes(MediaType.WILDCARD)
public class CompatibilityResourceImpl extends AbstractResource {

    /** Whether the schema may follow the version under the subject's (else the global) level. */
    @POST
    @Path("subjects/{subject}/versions/{version}")
    public Map<String, Object> testCompatibility(@PathParam("subject") String subject, @PathParam("version") String version, Map<String, Object> request) {
        // Resolved first, so an unknown subject or version fails before the request body is
        // checked.
        RegistryStorage.Version against = version(subject, version);
        // getOrDefault evaluates the global lookup even when the subject has a level of its own.
        String level = storage.getRules(GROUP, subject).getOrDefault("COMPATIBILITY",
                storage.getRules(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL).getOrDefault("COMPATIBILITY", "NONE"));
        // Keeps the versions whose order is at most the target's, so target 3 of 5 compares
        // against versions 1 to 3.
        List<RegistryStorage.Version> versions = storage.listVersions(GROUP, subject).stream().filter(v -> v.versionOrder() <= against.versionOrder()).toList();
        ContentHandle schema = schema(request, references(request));
        // A null problem means compatible. The answer carries only is_compatible, never the
        // problem text.
        String problem = RulesService.compatibility(level, against.type(), versions.stream().map(storage::content).toList(), schema);
        return Map.of("is_compatible", problem == null);
    }
}
