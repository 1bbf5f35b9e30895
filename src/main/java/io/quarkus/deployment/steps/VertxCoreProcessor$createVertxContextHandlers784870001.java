/*
 * Builds the Vert.x execution context handler and stores it as proxykey8.
 */
package io.quarkus.deployment.steps;

public class VertxCoreProcessor$createVertxContextHandlers784870001 implements io.quarkus.runtime.StartupTask {

    
    public VertxCoreProcessor$createVertxContextHandlers784870001() {
    }

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        // The thread pool setup task reads proxykey8 as the executor's ContextHandler, so this
        // task must run before it.
        context.putValue("proxykey8", new io.quarkus.vertx.core.runtime.VertxCoreRecorder().executionContextHandler());
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[0];
    }



}
