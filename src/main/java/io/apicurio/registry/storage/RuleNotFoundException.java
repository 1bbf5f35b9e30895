/*
 * Reports as HTTP 404 that no rule of the given type is set.
 */
package io.apicurio.registry.storage;

import javax.ws.rs.NotFoundException;

public class RuleNotFoundException extends NotFoundException {

    public RuleNotFoundException(String type) {
        super("No rule named '" + type + "' was found.");
    }
}
