/*
 * Startup task that builds a one-element list holding the Vert.x core detector and hands it to
 * BlockingOperationRecorder.control. It stores nothing on the StartupContext and runs in
 * ApplicationImpl's static init.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        // Capacity 1 matches the single detector added next: the Vert.x I/O thread detector.
        java.util.ArrayList list = new java.util.ArrayList(1);
        list.add(new io.quarkus.vertx.core.runtime.VertxCoreRecorder().detector());
        // By this call the list already holds its single detector.
        new io.quarkus.runtime.BlockingOperationRecorder().control(list);
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
