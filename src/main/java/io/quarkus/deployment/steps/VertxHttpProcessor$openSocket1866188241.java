/*
 * Starts the HTTP server through VertxHttpRecorder.startServer. It passes the supplier under
 * proxykey35, the shared ShutdownContext, a second supplier under proxykey22, an empty list, the
 * NORMAL launch mode and fixed boolean flags. Any throwable from the start is rethrown unchanged,
 * so checked exceptions escape deploy without being declared or wrapped.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;

import java.util.ArrayList;
import java.util.function.Supplier;

public class VertxHttpProcessor$openSocket1866188241 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.openSocket");
        Object[] result = $quarkus$createArray();

        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration configuration = Config.HttpConfiguration;
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig,
                new RuntimeValue(configuration));
        try {
        // The ShutdownContext is looked up under its class-name key rather than a proxykey, as in
        // the Vert.x build step.
        recorder.startServer(
                (Supplier) context.getValue("proxykey35"),
                (ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"),
                LaunchMode.valueOf("NORMAL"),
                false,
                true,
                (Supplier) context.getValue("proxykey22"),
                new ArrayList<>(),
                false);
        } catch (Throwable t) {
            // rethrow never returns; writing throw in front lets the compiler treat this branch as
            // ending the method.
            throw rethrow(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so it raises no ClassCastException and the
        // original throwable is thrown as it is.
        throw (T) t;
    }
}
