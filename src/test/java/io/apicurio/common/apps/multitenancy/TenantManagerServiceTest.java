/*
 * Checks how TenantManagerService.checkStatus maps an HTTP status to an outcome: 404, 401 and 403
 * each throw their own tenant exception, 500 throws IllegalStateException, and 204 returns
 * normally.
 */
package io.apicurio.common.apps.multitenancy;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.apicurio.common.apps.multitenancy.exceptions.TenantForbiddenException;
import io.apicurio.common.apps.multitenancy.exceptions.TenantNotAuthorizedException;
import io.apicurio.common.apps.multitenancy.exceptions.TenantNotFoundException;

import org.junit.jupiter.api.Test;

class TenantManagerServiceTest {

    @Test
    void answersMapToTheTenantExceptions() {
        assertThrows(TenantNotFoundException.class, () -> TenantManagerService.checkStatus(404, "t"));
        assertThrows(TenantNotAuthorizedException.class, () -> TenantManagerService.checkStatus(401, "t"));
        assertThrows(TenantForbiddenException.class, () -> TenantManagerService.checkStatus(403, "t"));
        // 500 is the only status without its own exception type tried here, and 204 the only
        // success; the tenant id stays t throughout.
        assertThrows(IllegalStateException.class, () -> TenantManagerService.checkStatus(500, "t"));
        assertDoesNotThrow(() -> TenantManagerService.checkStatus(204, "t"));
    }
}
