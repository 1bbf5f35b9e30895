/*
 * Registers routes on the router stored under proxykey92: /j_security_check, four metrics routes
 * and seven health routes. Each route is a BasicRoute with a path; only the metrics routes also
 * get a customizer read from the context. Handlers for the first five routes come from the
 * context, while the health handlers are constructed here. Each is registered with HandlerType
 * NORMAL or BLOCKING. Every addRoute call reads proxykey92 again, so preinitializeRouter must have
 * stored the router before this runs.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeHealthHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeIndividualHealthGroupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeLivenessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeReadinessHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeStartupHandler;
import io.quarkus.smallrye.health.runtime.SmallRyeWellnessHandler;
import io.quarkus.vertx.http.runtime.BasicRoute;
import io.quarkus.vertx.http.runtime.HandlerType;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.vertx.core.Handler;

import java.util.function.Consumer;

public class VertxHttpProcessor$initializeRouter1092737031 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.initializeRouter");
        Object[] result = $quarkus$createArray();

        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration configuration = Config.HttpConfiguration;
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig,
                new RuntimeValue(configuration));
        // No customizer is set on this route, unlike the metrics routes below; its handler is read
        // from proxykey50.
        BasicRoute securityCheckRoute = new BasicRoute();
        securityCheckRoute.setPath("/j_security_check");
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                securityCheckRoute,
                (Handler) context.getValue("proxykey50"),
                HandlerType.valueOf("NORMAL"));
        BasicRoute blockingMetricsRoute = new BasicRoute();
        blockingMetricsRoute.setPath("/metrics");
        blockingMetricsRoute.setCustomizer((Consumer) context
                .getValue("proxykey54"));
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                blockingMetricsRoute,
                (Handler) context.getValue("proxykey56"),
                HandlerType.valueOf("BLOCKING"));
        BasicRoute blockingMetricsSubRoute = new BasicRoute();
        blockingMetricsSubRoute.setPath("/metrics/*");
        blockingMetricsSubRoute.setCustomizer((Consumer) context
                .getValue("proxykey67"));
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                blockingMetricsSubRoute,
                (Handler) context.getValue("proxykey68"),
                HandlerType.valueOf("BLOCKING"));
        // Same path as the blocking route above, now NORMAL with the proxykey69 customizer and the
        // proxykey71 handler.
        BasicRoute metricsRoute = new BasicRoute();
        metricsRoute.setPath("/metrics");
        metricsRoute
                .setCustomizer((Consumer) context
                        .getValue("proxykey69"));
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                metricsRoute,
                (Handler) context.getValue("proxykey71"),
                HandlerType.valueOf("NORMAL"));
        BasicRoute metricsSubRoute = new BasicRoute();
        metricsSubRoute.setPath("/metrics/*");
        metricsSubRoute
                .setCustomizer((Consumer) context
                        .getValue("proxykey82"));
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                metricsSubRoute,
                (Handler) context.getValue("proxykey83"),
                HandlerType.valueOf("NORMAL"));
        // Health handlers are new instances built here rather than values from the context, and
        // every health route is BLOCKING.
        BasicRoute healthRoute = new BasicRoute();
        healthRoute.setPath("/health");
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                healthRoute,
                new SmallRyeHealthHandler(),
                HandlerType.valueOf("BLOCKING"));
        BasicRoute livenessRoute = new BasicRoute();
        livenessRoute.setPath("/health/live");
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                livenessRoute,
                new SmallRyeLivenessHandler(),
                HandlerType.valueOf("BLOCKING"));
        BasicRoute readinessRoute = new BasicRoute();
        readinessRoute.setPath("/health/ready");
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                readinessRoute,
                new SmallRyeReadinessHandler(),
                HandlerType.valueOf("BLOCKING"));
        BasicRoute healthGroupRoute = new BasicRoute();
        healthGroupRoute.setPath("/health/group");
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                healthGroupRoute,
                new SmallRyeHealthGroupHandler(),
                HandlerType.valueOf("BLOCKING"));
        BasicRoute individualHealthGroupRoute = new BasicRoute();
        individualHealthGroupRoute.setPath("/health/group/*");
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                individualHealthGroupRoute,
                new SmallRyeIndividualHealthGroupHandler(),
                HandlerType.valueOf("BLOCKING"));
        BasicRoute wellnessRoute = new BasicRoute();
        wellnessRoute.setPath("/health/well");
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                wellnessRoute,
                new SmallRyeWellnessHandler(),
                HandlerType.valueOf("BLOCKING"));
        // Routes are added in the order written, so this is the last registration the recorder
        // receives from this step.
        BasicRoute startupRoute = new BasicRoute();
        startupRoute.setPath("/health/started");
        recorder.addRoute(
                (RuntimeValue) context.getValue("proxykey92"),
                startupRoute,
                new SmallRyeStartupHandler(),
                HandlerType.valueOf("BLOCKING"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
