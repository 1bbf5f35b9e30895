/*
 * Signals, with HTTP status 409 Conflict, that an artifact id is already taken within its group.
 */
package io.apicurio.registry.storage;

import javax.ws.rs.ClientErrorException;

public class ArtifactAlreadyExistsException extends ClientErrorException {

    public ArtifactAlreadyExistsException(String groupId, String artifactId) {
        super("An artifact with ID '" + artifactId + "' in group '" + groupId + "' already exists.", 409);
    }
}
