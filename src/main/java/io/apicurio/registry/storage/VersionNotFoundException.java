/*
 * Reports a missing version as HTTP 404, either by group, artifact and version or by a free
 * description such as a global id.
 */
package io.apicurio.registry.storage;

import javax.ws.rs.NotFoundException;

public class VersionNotFoundException extends NotFoundException {

    public VersionNotFoundException(String groupId, String artifactId, String version) {
        super("No version '" + version + "' found for artifact with ID '" + artifactId + "' in group '" + groupId + "'.");
    }

    public VersionNotFoundException(String what) {
        super("No version with " + what + " was found.");
    }
}
