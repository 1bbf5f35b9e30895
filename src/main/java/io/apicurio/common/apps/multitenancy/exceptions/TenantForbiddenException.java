/*
 * Unchecked error that checkStatus throws when the tenant manager answers 403.
 */
package io.apicurio.common.apps.multitenancy.exceptions;

public class TenantForbiddenException extends RuntimeException {

    public TenantForbiddenException(String message) {
        super(message);
    }
}
