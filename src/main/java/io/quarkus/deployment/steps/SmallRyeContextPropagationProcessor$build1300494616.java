/*
 * At startup, creates a SmallRyeContextPropagationRecorder and configures it with an
 * ExecutorService and the ShutdownContext taken from the StartupContext. It then builds a managed
 * executor from the same ExecutorService and stores it under proxykey44, where later getValue
 * calls can read it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        Object[] val = $quarkus$createArray();

        deploy_0(context, val);
    }

    public void deploy_0(StartupContext context,Object[] args) {
        SmallRyeContextPropagationRecorder recorder = new SmallRyeContextPropagationRecorder();
        // configureRuntime runs before initializeManagedExecutor, and both calls read the executor
        // stored under proxykey29. The ShutdownContext is looked up with its class name as the
        // key.
        recorder.configureRuntime((java.util.concurrent.ExecutorService) context.getValue("proxykey29"), (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));
        context.putValue("proxykey44", recorder.initializeManagedExecutor((java.util.concurrent.ExecutorService) context.getValue("proxykey29")));
    }

     public Object[] $quarkus$createArray() {
      return new Object[0];
    }
    
}
