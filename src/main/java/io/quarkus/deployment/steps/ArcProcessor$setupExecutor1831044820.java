/*
 * Startup task that passes the ExecutorService read from the shared StartupContext to
 * ArcRecorder.initExecutor; in ApplicationImpl's doStart it follows ThreadPoolSetup's
 * createExecutor task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$setupExecutor1831044820 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        // The array from $quarkus$createArray is empty, and deploy_0 never reads it.
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        // The executor from the thread pool task must already be stored as proxykey29.
        new io.quarkus.arc.runtime.ArcRecorder().initExecutor((java.util.concurrent.ExecutorService) ctx.getValue("proxykey29"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
