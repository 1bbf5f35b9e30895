/*
 * Startup task that stores the Vert.x metrics options customizer from VertxMeterBinderRecorder on
 * the shared StartupContext. ApplicationImpl runs it in static init, which completes before
 * doStart, so the value is present before VertxCoreProcessor's build task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxBinderProcessor$build1514299033 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("VertxBinderProcessor.build");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        // The metrics options customizer is stored under proxykey16 for VertxCoreProcessor.build.
        ctx.putValue("proxykey16", new io.quarkus.micrometer.runtime.binder.vertx.VertxMeterBinderRecorder().setVertxMetricsOptions());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
