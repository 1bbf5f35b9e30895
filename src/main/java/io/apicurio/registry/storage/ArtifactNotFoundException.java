/*
 * Reports a missing artifact as HTTP 404, naming its group and artifact id.
 */
package io.apicurio.registry.storage;

import javax.ws.rs.NotFoundException;

public class ArtifactNotFoundException extends NotFoundException {

    public ArtifactNotFoundException(String groupId, String artifactId) {
        super("No artifact with ID '" + artifactId + "' in group '" + groupId + "' was found.");
    }
}
