/*
 * Once per configured interval, and only with multitenancy enabled, asks the tenant manager for
 * the tenants marked TO_BE_DELETED. It deletes each tenant's rows from every per-tenant table and
 * then marks the tenant deleted in the tenant manager. The scheduler skips a run while an earlier
 * one is still going.
 */
package io.apicurio.registry.mt;

import io.apicurio.common.apps.multitenancy.TenantManagerService;
import io.apicurio.registry.storage.RegistryStorage;
import io.apicurio.rest.client.auth.exception.AuthException;
import io.apicurio.tenantmanager.api.datamodel.ApicurioTenant;
import io.quarkus.scheduler.Scheduled;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.faulttolerance.Retry;
import org.jboss.logging.Logger;

/**
 * Deletes the data of the tenants that the tenant manager marked for deletion, then marks them
 * deleted there.
 */
@ApplicationScoped
public class TenantReaper {

    private static final Logger log = Logger.getLogger(TenantReaper.class);

    @ConfigProperty(name = "registry.multitenancy.enabled")
    boolean enabled;

    @Inject
    TenantManagerService tenantManager;

    @Inject
    RegistryStorage storage;

    @Scheduled(every = "{registry.multitenancy.reaper.every}", concurrentExecution = Scheduled.ConcurrentExecution.SKIP)
    void run() {
        // The schedule runs even with multitenancy off, but then does nothing.
        if (enabled) {
            reap();
        }
    }

    /**
     * Retried when the tenant manager call fails with AuthException. A repeat starts over from the
     * listing, and the deletes already done match no rows the second time.
     */
    @Retry(retryOn = AuthException.class)
    void reap() {
        for (ApicurioTenant tenant : tenantManager.listTenants("TO_BE_DELETED")) {
            // Clears the tenant's rows table by table in this order; a tenant_id that is in none
            // of them simply deletes nothing.
            for (String table : new String[] { "versions", "artifact_references", "content", "rules", "artifacts", "groups", "config", "loggers", "downloads", "exporters" }) {
                storage.update("DELETE FROM " + table + " WHERE tenant_id = ?", tenant.tenantId);
            }
            // Marks the tenant deleted only after all its tables are cleared, so a failed delete
            // leaves it TO_BE_DELETED for a later run.
            tenantManager.markTenantAsDeleted(tenant.tenantId);
            log.infof("Deleted the data of tenant %s", tenant.tenantId);
        }
    }
}
