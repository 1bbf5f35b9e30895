/*
 * Configures Micrometer's meter registries and then registers metric binders. The registry set
 * holds only the Prometheus registry class, loaded by name, and the metrics Consumer is the
 * "proxykey81" value stored by the Agroal metrics task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashSet;
import java.util.function.Consumer;

public class MicrometerProcessor$configureRegistry2125003310 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("MicrometerProcessor.configureRegistry");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        try {
            io.quarkus.micrometer.runtime.MicrometerRecorder recorder = new io.quarkus.micrometer.runtime.MicrometerRecorder();
            io.quarkus.micrometer.runtime.config.MicrometerConfig config = io.quarkus.runtime.generated.Config.MicrometerConfig;
            HashSet registryClasses = new HashSet();
            // The class is loaded and initialized through the context class loader; a missing
            // class raises ClassNotFoundException, which the catch rethrows unchanged.
            Class registryClass = Class.forName("io.micrometer.prometheus.PrometheusMeterRegistry", true, Thread.currentThread().getContextClassLoader());
            registryClasses.add(registryClass);
            recorder.configureRegistries(config, registryClasses, (io.quarkus.runtime.ShutdownContext) ctx.getValue("io.quarkus.runtime.ShutdownContext"));
            // This call runs after configureRegistries, and it casts the value under "proxykey81"
            // straight to Consumer, so the Agroal metrics task must already have stored it.
            recorder.registerMetrics((Consumer) ctx.getValue("proxykey81"));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
