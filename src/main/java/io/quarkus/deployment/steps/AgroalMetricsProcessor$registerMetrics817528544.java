/*
 * Registers metrics for the data source named "<default>" at startup and stores the recorder's
 * result in the shared StartupContext under "proxykey81". The Micrometer configureRegistry task
 * later reads that key back as a Consumer.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class AgroalMetricsProcessor$registerMetrics817528544 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("AgroalMetricsProcessor.registerMetrics");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        ctx.putValue("proxykey81", new io.quarkus.agroal.runtime.metrics.AgroalMetricsRecorder().registerDataSourceMetrics("<default>"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
