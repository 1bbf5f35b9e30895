/*
 * Starts the ArC container and then wraps it in a bean container, chaining the two calls through
 * the StartupContext. The container is stored under "proxykey245" and read straight back for the
 * second call.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;

public class ArcProcessor$generateResources844392269 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("ArcProcessor.generateResources");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        try {
        io.quarkus.arc.runtime.ArcRecorder recorder = new io.quarkus.arc.runtime.ArcRecorder();
        // initContainer needs the shared shutdown context and the RuntimeValue that an earlier
        // task stored under "proxykey79", so that task must already have run.
        ctx.putValue("proxykey245", recorder.initContainer((io.quarkus.runtime.ShutdownContext) ctx.getValue("io.quarkus.runtime.ShutdownContext"), (io.quarkus.runtime.RuntimeValue) ctx.getValue("proxykey79")));
        ArrayList list = new ArrayList();
        // The list passed here is new and empty, so initBeanContainer gets no extra entries; its
        // result goes under "proxykey247".
        ctx.putValue("proxykey247", recorder.initBeanContainer((io.quarkus.arc.ArcContainer) ctx.getValue("proxykey245"), list));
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
