package io.apicurio.common.apps.multitenancy;

import io.apicurio.common.apps.multitenancy.exceptions.TenantForbiddenException;
import io.apicurio.common.apps.multitenancy.exceptions.TenantNotAuthorizedException;
import io.apicurio.common.apps.multitenancy.exceptions.TenantNotFoundException;
import io.apicurio.tenantmanager.api.datamodel.ApicurioTenant;
import io.apicurio.tenantmanager.api.datamodel.NewApicurioTenantRequest;

import javax.enterprise.context.ApplicationScoped;

import org.eclipse.microprofile.faulttolerance.Retry;
import org.eclipse.microprofile.faulttolerance.Timeout;

@ApplicationScoped
public class TenantManagerService {

    @Retry(abortOn = { UnsupportedOperationException.class, TenantNotFoundException.class, TenantNotAuthorizedException.class, TenantForbiddenException.class })
    @Timeout(5000)
    public ApicurioTenant createTenant(NewApicurioTenantRequest request) {
        throw new UnsupportedOperationException();
    }

    @Retry(abortOn = { UnsupportedOperationException.class, TenantNotFoundException.class, TenantNotAuthorizedException.class, TenantForbiddenException.class })
    @Timeout(5000)
    public ApicurioTenant getTenant(String tenantId) {
        throw new UnsupportedOperationException();
    }

    @Retry(abortOn = { UnsupportedOperationException.class, TenantNotFoundException.class, TenantNotAuthorizedException.class, TenantForbiddenException.class })
    @Timeout(5000)
    public void markTenantAsDeleted(String tenantId) {
        throw new UnsupportedOperationException();
    }
}
