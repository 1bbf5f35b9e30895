/*
 * Reports as HTTP 404 that no content row matched the given id or hash.
 */
package io.apicurio.registry.storage;

import javax.ws.rs.NotFoundException;

public class ContentNotFoundException extends NotFoundException {

    public ContentNotFoundException(String what) {
        super("No content with id or hash '" + what + "' was found.");
    }
}
