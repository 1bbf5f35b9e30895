/*
 * Assembles the final HTTP router. It creates a graceful-shutdown handler, wraps the handler under
 * proxykey283 in a HandlerConsumer, and builds four non-failure filters from handlers stored in
 * the context. It then hands all of these, with the router values under proxykey92 and proxykey93,
 * to VertxHttpRecorder.finalizeRouter. Apart from the static Config objects, every input comes
 * from the StartupContext. The steps that store proxykey92, proxykey93 and proxykey86 (router
 * pre-initialization and CORS) must therefore have run first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.http.runtime.HandlerConsumer;
import io.quarkus.vertx.http.runtime.HttpBuildTimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.VertxHttpRecorder;
import io.quarkus.vertx.http.runtime.filters.Filters;
import io.quarkus.vertx.http.runtime.filters.GracefulShutdownFilter;
import io.vertx.core.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Executor;
import java.util.function.Supplier;

public class VertxHttpProcessor$finalizeRouter1136011590 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.finalizeRouter");
        Object[] result = $quarkus$createArray();

        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        HttpBuildTimeConfig buildTimeConfig = Config.HttpBuildTimeConfig;
        HttpConfiguration configuration = Config.HttpConfiguration;
        VertxHttpRecorder recorder = new VertxHttpRecorder(buildTimeConfig,
                new RuntimeValue(configuration));
        // The shutdown handler is stored under proxykey285 first and read back as a
        // GracefulShutdownFilter in the finalizeRouter call below.
        context.putValue("proxykey285", recorder.createGracefulShutdownHandler());
        HandlerConsumer consumer = new HandlerConsumer();
        consumer.setHandler((Handler) context.getValue("proxykey283"));
        // Capacity 4 matches the four filters added below, and every one has
        // setFailureHandler(false).
        List filters = new ArrayList<>(4);
        Filters.SimpleFilter filter1 = new Filters.SimpleFilter();
        filter1.setFailureHandler(false);
        filter1.setHandler((Handler) context.getValue("proxykey42"));
        // In insertion order the priorities are 199, 200, 100 and 300, so the list is not sorted
        // by priority; any ordering by priority is left to finalizeRouter.
        filter1.setPriority(199);
        filters.add(filter1);
        Filters.SimpleFilter filter2 = new Filters.SimpleFilter();
        filter2.setFailureHandler(false);
        filter2.setHandler((Handler) context.getValue("proxykey73"));
        filter2.setPriority(200);
        filters.add(filter2);
        Filters.SimpleFilter filter3 = new Filters.SimpleFilter();
        filter3.setFailureHandler(false);
        filter3.setHandler((Handler) context.getValue("proxykey84"));
        filter3.setPriority(100);
        filters.add(filter3);
        Filters.SimpleFilter filter4 = new Filters.SimpleFilter();
        filter4.setFailureHandler(false);
        // This is the CORS handler the cors step stored under proxykey86; if that step has not
        // run, the lookup has nothing to return.
        filter4.setHandler((Handler) context.getValue("proxykey86"));
        filter4.setPriority(300);
        filters.add(filter4);
        LiveReloadConfig liveReloadConfig = Config.LiveReloadConfig;
        ShutdownConfig shutdownConfig = Config.ShutdownConfig;
        // Arguments are positional. The two "/" strings, the NORMAL launch mode, the false flag,
        // the two nulls and Optional.empty() are fixed values, and adding or moving one means
        // matching the finalizeRouter parameter list.
        recorder.finalizeRouter(
                (BeanContainer) context.getValue("proxykey247"),
                consumer,
                filters,
                (Supplier) context.getValue("proxykey35"),
                liveReloadConfig,
                Optional.empty(),
                (RuntimeValue) context.getValue("proxykey92"),
                (RuntimeValue) context.getValue("proxykey93"),
                null,
                "/",
                "/",
                LaunchMode.valueOf("NORMAL"),
                false,
                null,
                (GracefulShutdownFilter) context.getValue("proxykey285"),
                shutdownConfig,
                (Executor) context.getValue("proxykey29"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
