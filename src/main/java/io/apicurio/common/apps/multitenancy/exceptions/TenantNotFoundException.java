/*
 * Unchecked error that checkStatus throws when the tenant manager answers 404.
 */
package io.apicurio.common.apps.multitenancy.exceptions;

public class TenantNotFoundException extends RuntimeException {

    public TenantNotFoundException(String message) {
        super(message);
    }
}
