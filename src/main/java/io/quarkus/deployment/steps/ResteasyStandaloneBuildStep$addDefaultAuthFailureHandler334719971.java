/*
 * Startup task that builds the default authentication-failure handler from
 * ResteasyStandaloneRecorder and stores it under proxykey42 for later startup tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.runtime.standalone.ResteasyStandaloneRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971 implements StartupTask {

        @Override
        public void deploy(final StartupContext context) {
            context.setCurrentBuildStepName("ResteasyStandaloneBuildStep.addDefaultAuthFailureHandler");
            deploy_0(context, $quarkus$createArray());
        }

        public void deploy_0(StartupContext context, Object[] args) {
            // The recorder gets a RuntimeValue made with its no-argument constructor;
            // defaultAuthFailureHandler is the only call made on the recorder, and nothing else
            // here reads that RuntimeValue.
            context.putValue("proxykey42", new ResteasyStandaloneRecorder(new RuntimeValue()).defaultAuthFailureHandler());
        }

        public Object[] $quarkus$createArray() {
            return new Object[0];
        }
    }
