/*
 * Builds the authentication-mechanism handler and the permission-check handler from one
 * HttpSecurityRecorder and stores them, in that order, under "proxykey73" and "proxykey84".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HttpSecurityProcessor$setupAuthenticationMechanisms1840628556 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("HttpSecurityProcessor.setupAuthenticationMechanisms");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        io.quarkus.vertx.http.runtime.HttpBuildTimeConfig buildTimeConfig = io.quarkus.runtime.generated.Config.HttpBuildTimeConfig;
        // The RuntimeValue is created empty, with no runtime HTTP configuration inside, unlike the
        // form-auth task, which wraps HttpConfiguration; only the build-time config is supplied.
        io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder recorder = new io.quarkus.vertx.http.runtime.security.HttpSecurityRecorder(new io.quarkus.runtime.RuntimeValue(), buildTimeConfig);
        ctx.putValue("proxykey73", recorder.authenticationMechanismHandler(false));
        // Both handlers come from the same recorder instance, so they share its build-time config
        // and its empty RuntimeValue.
        ctx.putValue("proxykey84", recorder.permissionCheckHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
