/*
 * Creates the Jackson support supplier and stores it under "proxykey104". The recorder is given
 * Optional.empty(), so it receives no optional value, and this step reads nothing from the
 * StartupContext.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.Optional;

public class JacksonProcessor$jacksonSupport1959914842 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("JacksonProcessor.jacksonSupport");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        ctx.putValue("proxykey104", new io.quarkus.jackson.runtime.JacksonSupportRecorder().supplier(Optional.empty()));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
