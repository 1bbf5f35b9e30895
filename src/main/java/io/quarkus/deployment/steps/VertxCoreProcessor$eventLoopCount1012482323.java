/*
 * Startup task that computes the event loop thread count supplier from the Vert.x configuration
 * and stores it on the shared StartupContext. doStart runs it well before the socket-opening task,
 * which comes last.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class VertxCoreProcessor$eventLoopCount1012482323 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("VertxCoreProcessor.eventLoopCount");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    /**
     * RuntimeConfigSetup comes before this task in doStart's list.
     */
    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        // The event loop count supplier is stored under proxykey22 for VertxHttpProcessor.openSocket.
        ctx.putValue("proxykey22", new io.quarkus.vertx.core.runtime.VertxCoreRecorder().calculateEventLoopThreads(io.quarkus.runtime.generated.Config.VertxConfiguration));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
