/*
 * Reports with HTTP 409 that the artifact already has a version with this name, naming group,
 * artifact and version.
 */
package io.apicurio.registry.storage;

import javax.ws.rs.ClientErrorException;

public class VersionAlreadyExistsException extends ClientErrorException {

    public VersionAlreadyExistsException(String groupId, String artifactId, String version) {
        super("Version '" + version + "' of artifact with ID '" + artifactId + "' in group '" + groupId + "' already exists.", 409);
    }
}
