/*
 * Startup task that asks one PrometheusRecorder for route and handler objects and stores them in
 * the StartupContext for later tasks. Each of the four getters is called twice, and each result
 * goes under its own key, so deploy_0 makes eight putValue calls.
 */
package io.quarkus.deployment.steps;

import io.quarkus.micrometer.runtime.export.PrometheusRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class PrometheusRegistryProcessor$createPrometheusRoute1588723462 implements StartupTask {

        @Override
        public void deploy(final StartupContext context) {
            context.setCurrentBuildStepName("PrometheusRegistryProcessor.createPrometheusRoute");
            deploy_0(context, $quarkus$createArray());
        }

        public void deploy_0(StartupContext context, Object[] args) {
            PrometheusRecorder recorder = new PrometheusRecorder();
            // proxykey54/56 and proxykey67/68 each take one route()/getHandler() pair, and
            // proxykey69/71 and proxykey82/83 each take one fallbackRoute()/getFallbackHandler()
            // pair.
            context.putValue("proxykey54", recorder.route());
            context.putValue("proxykey56", recorder.getHandler());
            context.putValue("proxykey67", recorder.route());
            context.putValue("proxykey68", recorder.getHandler());
            context.putValue("proxykey69", recorder.fallbackRoute());
            context.putValue("proxykey71", recorder.getFallbackHandler());
            context.putValue("proxykey82", recorder.fallbackRoute());
            context.putValue("proxykey83", recorder.getFallbackHandler());
        }

        public Object[] $quarkus$createArray() {
            return new Object[0];
        }
    }
