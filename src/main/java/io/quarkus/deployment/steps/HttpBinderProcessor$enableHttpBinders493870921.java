/*
 * Sets up HTTP metrics binding through the Micrometer recorder using the HTTP server, HTTP client
 * and Vert.x configurations, and stores the result in the StartupContext under "proxykey52".
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class HttpBinderProcessor$enableHttpBinders493870921 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("HttpBinderProcessor.enableHttpBinders");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        // The two leading boolean arguments are both false and positional, so reordering them, or
        // mixing them with the three config objects, changes which parameter each value feeds.
        ctx.putValue("proxykey52", new io.quarkus.micrometer.runtime.MicrometerRecorder().configureHttpMetrics(false, false, io.quarkus.runtime.generated.Config.HttpServerConfig, io.quarkus.runtime.generated.Config.HttpClientConfig, io.quarkus.runtime.generated.Config.VertxConfig));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
