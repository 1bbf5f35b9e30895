/*
 * Creates the router from the supplier under proxykey35 and stores it under proxykey92, then wraps
 * it as a Mutiny router stored under proxykey93. The route-registering and router-finalizing steps
 * both read these two keys.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.function.Supplier;

public class VertxHttpProcessor$preinitializeRouter1141331088 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.preinitializeRouter");
        Object[] result = $quarkus$createArray();

        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration configuration = Config.HttpConfiguration;
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig,
                new RuntimeValue(configuration));
        context.putValue("proxykey92", recorder.initializeRouter(
                (Supplier) context.getValue("proxykey35")));
        // Reads proxykey92 straight back from the context, so the putValue above must come first
        // or the Mutiny router would be built from nothing.
        context.putValue("proxykey93", recorder.createMutinyRouter(
                (RuntimeValue) context.getValue("proxykey92")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
