/*
 * Configures Vert.x through VertxRecorder with the supplier under proxykey35, two empty maps, the
 * NORMAL launch mode and the shared ShutdownContext. It then force-starts Vert.x and stores the
 * result under proxykey123.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxRecorder;

import java.util.HashMap;
import java.util.function.Supplier;

public class VertxProcessor$build609260703 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxProcessor.build");
        Object[] result = $quarkus$createArray();

        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        VertxRecorder recorder = new VertxRecorder();
        recorder.configureVertx(
                (Supplier) context.getValue("proxykey35"),
                new HashMap<>(),
                LaunchMode.valueOf("NORMAL"),
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                new HashMap<>());
        // forceStart is called only after configureVertx and receives the same proxykey35
        // supplier.
        context.putValue("proxykey123", recorder
                .forceStart((Supplier) context.getValue("proxykey35")));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
