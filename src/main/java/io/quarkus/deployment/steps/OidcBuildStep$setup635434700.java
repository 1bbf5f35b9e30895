/*
 * Startup task that runs the OIDC recorder's setup with the OIDC and TLS configuration and the
 * Supplier held under proxykey35. Whatever setup returns is stored under proxykey64 in the shared
 * StartupContext, where later startup tasks can fetch it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.TlsConfig;
import io.quarkus.runtime.generated.Config;

import java.util.function.Supplier;

public class OidcBuildStep$setup635434700 implements StartupTask {

        @Override
        public void deploy(final StartupContext context) {
            context.setCurrentBuildStepName("OidcBuildStep.setup");
            deploy_0(context, $quarkus$createArray());
        }

        public void deploy_0(StartupContext context, Object[] args) {
            OidcRecorder recorder = new OidcRecorder();
            OidcConfig config = Config.OidcConfig;
            TlsConfig tlsConfig = Config.TlsConfig;
            // Reads proxykey35, so the task that stores that Supplier must have deployed before
            // this one.
            context.putValue("proxykey64", recorder.setup(config, (Supplier)context.getValue("proxykey35"), tlsConfig));
        }

        public Object[] $quarkus$createArray() {
            return new Object[0];
        }
    }
