package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;

public class VertxCoreProcessor$build1776260624 implements io.quarkus.runtime.StartupTask {

    
    public VertxCoreProcessor$build1776260624() {
    }

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        io.quarkus.vertx.core.runtime.VertxCoreRecorder recorder = new io.quarkus.vertx.core.runtime.VertxCoreRecorder();
        io.quarkus.vertx.core.runtime.config.VertxConfiguration configuration = io.quarkus.runtime.generated.Config.VertxConfiguration;
        // Capacity 1 matches the single value added next.
        java.util.ArrayList list = new java.util.ArrayList(1);
        list.add(context.getValue("proxykey16"));
        // The executor from the thread pool task must already be stored as proxykey29.
        // Vert.x is stored as proxykey35, and the main and boss suppliers as proxykey36 and
        // proxykey37. The runtime synthetic bean task reads all three.
        context.putValue("proxykey35", recorder.configureVertx(configuration, LaunchMode.valueOf("NORMAL"), (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), list, (java.util.concurrent.ExecutorService) context.getValue("proxykey29")));
        context.putValue("proxykey36", recorder.mainSupplier());
        context.putValue("proxykey37", recorder.bossSupplier());
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[0];
    }



}
