/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package io.apicurio.rest.client.auth.exception;

public class AuthException extends RuntimeException {

    public AuthException(String message) {
        super(message);
    }
}
