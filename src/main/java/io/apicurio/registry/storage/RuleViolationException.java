package io.apicurio.registry.storage;

import javax.ws.rs.ClientErrorException;

/**
 * New content that a VALIDITY or COMPATIBILITY rule refuses.
 */
public class RuleViolationException extends ClientErrorException {

    public final String ruleType;

    public RuleViolationException(String ruleType, String message) {
        super(message, 409);
        this.ruleType = ruleType;
    }
}
