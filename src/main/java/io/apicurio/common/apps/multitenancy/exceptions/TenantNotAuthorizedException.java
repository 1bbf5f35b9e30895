/*
 * Unchecked error that checkStatus throws when the tenant manager answers 401.
 */
package io.apicurio.common.apps.multitenancy.exceptions;

public class TenantNotAuthorizedException extends RuntimeException {

    public TenantNotAuthorizedException(String message) {
        super(message);
    }
}
