/*
 * Startup task that runs ResteasyInjectorFactoryRecorder.setup once and stores its result under
 * proxykey255 in the shared StartupContext.
 */
package io.quarkus.deployment.steps;

import io.quarkus.resteasy.common.runtime.ResteasyInjectorFactoryRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ResteasyCommonProcessor$setupResteasyInjection131820800 implements StartupTask {

        @Override
        public void deploy(final StartupContext context) {
            context.setCurrentBuildStepName("ResteasyCommonProcessor.setupResteasyInjection");
            deploy_0(context, $quarkus$createArray());
        }

        public void deploy_0(StartupContext context, Object[] args) {
            // Tasks that read proxykey255, such as the REST client provider registration, must
            // deploy after this one.
            context.putValue("proxykey255", new ResteasyInjectorFactoryRecorder().setup());
        }

        public Object[] $quarkus$createArray() {
            return new Object[0];
        }
    }
