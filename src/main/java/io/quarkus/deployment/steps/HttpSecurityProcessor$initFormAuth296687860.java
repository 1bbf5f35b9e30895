/*
 * Creates the form-authentication POST handler and stores it in the StartupContext under
 * "proxykey50", reading nothing from earlier tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HttpSecurityProcessor$initFormAuth296687860 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("HttpSecurityProcessor.initFormAuth");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        // The recorder is built with the runtime HttpConfiguration wrapped in a RuntimeValue plus
        // the build-time HTTP config; the setupAuthenticationMechanisms task passes an empty
        // RuntimeValue instead.
        ctx.putValue("proxykey50", new io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder(new io.quarkus.runtime.RuntimeValue(io.quarkus.runtime.generated.Config.HttpConfiguration), io.quarkus.runtime.generated.Config.HttpBuildTimeConfig).formAuthPostHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
