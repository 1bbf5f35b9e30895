/*
 * Configures Mutiny's infrastructure with three values from the StartupContext: the
 * ExecutorService under "proxykey29", the shared ShutdownContext, and the ContextHandler under
 * "proxykey8". Nothing is stored back, so the tasks that put those keys must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class MutinyProcessor$runtimeInit866247078 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        io.quarkus.mutiny.runtime.MutinyInfrastructure infrastructure = new io.quarkus.mutiny.runtime.MutinyInfrastructure();
        infrastructure.configureMutinyInfrastructure((java.util.concurrent.ExecutorService) ctx.getValue("proxykey29"), (io.quarkus.runtime.ShutdownContext) ctx.getValue("io.quarkus.runtime.ShutdownContext"), (org.jboss.threads.ContextHandler) ctx.getValue("proxykey8"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
