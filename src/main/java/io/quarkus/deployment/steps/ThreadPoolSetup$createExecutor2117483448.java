package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;

public class ThreadPoolSetup$createExecutor2117483448 implements io.quarkus.runtime.StartupTask {

    
    public ThreadPoolSetup$createExecutor2117483448() {
    }

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        // Builds the executor and publishes it as proxykey29, which the Undertow boot and Vert.x
        // build tasks cast to ExecutorService.
        io.quarkus.runtime.ThreadPoolConfig config = io.quarkus.runtime.generated.Config.ThreadPoolConfig;
        io.quarkus.runtime.ExecutorRecorder recorder = new io.quarkus.runtime.ExecutorRecorder(config);
        // Launch mode is fixed to NORMAL. valueOf throws IllegalArgumentException for a name with
        // no matching constant.
        // proxykey8 comes from the Vert.x context handler task, so that task must run before this
        // one.
        context.putValue("proxykey29", recorder.setupRunTime((io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), LaunchMode.valueOf("NORMAL"), (java.util.concurrent.ThreadFactory) context.getValue("proxykey6"), (org.jboss.threads.ContextHandler) context.getValue("proxykey8")));
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[0];
    }



}
