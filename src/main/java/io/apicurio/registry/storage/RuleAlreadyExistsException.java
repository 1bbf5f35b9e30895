/*
 * Reports with HTTP 409 that a rule of this type is already set.
 */
package io.apicurio.registry.storage;

import javax.ws.rs.ClientErrorException;

public class RuleAlreadyExistsException extends ClientErrorException {

    public RuleAlreadyExistsException(String type) {
        super("A rule named '" + type + "' already exists.", 409);
    }
}
