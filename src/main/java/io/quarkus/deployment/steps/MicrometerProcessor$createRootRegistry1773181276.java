/*
 * Creates the root Micrometer registry from the Micrometer configuration, with both string
 * arguments set to "/", and stores it in the StartupContext under "proxykey251".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class MicrometerProcessor$createRootRegistry1773181276 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("MicrometerProcessor.createRootRegistry");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        ctx.putValue("proxykey251", new io.quarkus.micrometer.runtime.MicrometerRecorder().createRootRegistry(io.quarkus.runtime.generated.Config.MicrometerConfig, "/", "/"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
