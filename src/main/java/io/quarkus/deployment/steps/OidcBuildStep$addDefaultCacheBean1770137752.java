/*
 * Startup task that builds the OIDC token cache from Config.OidcConfig and the Supplier held under
 * proxykey35, then stores the result under proxykey59 for later startup tasks.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask {

        @Override
        public void deploy(final StartupContext context) {
            context.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");
            deploy_0(context, $quarkus$createArray());
        }

        public void deploy_0(StartupContext context, Object[] args) {
            // A value under proxykey35 that is not a Supplier fails the cast with
            // ClassCastException, so the task storing it must deploy first.
            context.putValue("proxykey59", new OidcRecorder().setupTokenCache(Config.OidcConfig, (Supplier)context.getValue("proxykey35")));
        }

        public Object[] $quarkus$createArray() {
            return new Object[0];
        }
    }
