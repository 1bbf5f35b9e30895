/*
 * Builds a DataSourceSupport that describes a single "<default>" PostgreSQL data source loaded
 * through org.postgresql.Driver. It passes that object to the Agroal recorder and stores the
 * resulting supplier under "proxykey90".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;

public class AgroalProcessor$generateDataSourceSupportBean1262883253 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("AgroalProcessor.generateDataSourceSupportBean");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        io.quarkus.agroal.runtime.AgroalRecorder recorder = new io.quarkus.agroal.runtime.AgroalRecorder();
        io.quarkus.agroal.runtime.DataSourceSupport support = new io.quarkus.agroal.runtime.DataSourceSupport();
        // Both flags are fixed values: SSL support is left enabled and MicroProfile metrics are
        // reported as present.
        support.disableSslSupport = false;
        support.mpMetricsPresent = true;
        HashMap map = new HashMap();
        io.quarkus.agroal.runtime.DataSourceSupport.Entry entry = new io.quarkus.agroal.runtime.DataSourceSupport.Entry();
        entry.dataSourceName = "<default>";
        entry.resolvedDbKind = "postgresql";
        entry.resolvedDriverClass = "org.postgresql.Driver";
        entry.isDefault = true;
        // The map key equals entry.dataSourceName, "<default>", so a lookup by data-source name
        // finds this entry, which is also the only one and is flagged as the default.
        map.put("<default>", entry);
        support.entries = map;
        ctx.putValue("proxykey90", recorder.dataSourceSupportSupplier(support));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
