/*
 * Builds the CORS handler from the runtime HTTP configuration and stores it in the startup context
 * under proxykey86, where the router-finalizing step reads it back as its fourth filter.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.quarkus.vertx.http.runtime.cors.CORSRecorder;

public class VertxHttpProcessor$cors1355075351 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("VertxHttpProcessor.cors");
        Object[] result = $quarkus$createArray();

        deploy_0(context, result);
    }

    public void deploy_0(StartupContext context, Object[] args) {
        // The configuration is read from the static Config holder each time deploy runs, not
        // passed in through the context.
        HttpConfiguration configuration = Config.HttpConfiguration;
        // The recorder is built directly on HttpConfiguration, with no RuntimeValue wrapper.
        context.putValue("proxykey86", new CORSRecorder(configuration).corsHandler());
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
