/*
 * Startup task that creates the Vert.x thread factory for the NORMAL launch mode and stores it on
 * the shared StartupContext; doStart runs it before ThreadPoolSetup's createExecutor task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$createVertxThreadFactory1036986175 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("VertxCoreProcessor.createVertxThreadFactory");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    /**
     * LaunchMode.valueOf resolves the constant by name and throws IllegalArgumentException for a
     * name that is not a constant.
     */
    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        // The thread factory is stored under proxykey6 for ThreadPoolSetup.createExecutor.
        ctx.putValue("proxykey6", new io.quarkus.vertx.core.runtime.VertxCoreRecorder().createThreadFactory(io.quarkus.runtime.LaunchMode.valueOf("NORMAL")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
