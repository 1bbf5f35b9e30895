/*
 * Starts the Undertow servlet deployment. It applies security to the DeploymentManager stored as
 * proxykey281, then starts Undertow with the shutdown context, the executor from proxykey29, that
 * manager, an empty list and the servlet runtime config. The result is stored as proxykey283.
 */
package io.quarkus.deployment.steps;

public class UndertowBuildStep$boot761526869 implements io.quarkus.runtime.StartupTask {

    
    public UndertowBuildStep$boot761526869() {
    }

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("UndertowBuildStep.boot");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        io.quarkus.vertx.http.runtime.HttpConfiguration httpConfig = io.quarkus.runtime.generated.Config.HttpConfiguration;
        io.quarkus.undertow.runtime.UndertowDeploymentRecorder recorder = new io.quarkus.undertow.runtime.UndertowDeploymentRecorder(new io.quarkus.runtime.RuntimeValue(httpConfig));
        // Security is set on the manager before startUndertow uses the same manager.
        recorder.setupSecurity(((io.undertow.servlet.api.DeploymentManager) context.getValue("proxykey281")));
        java.util.ArrayList list = new java.util.ArrayList();
        io.quarkus.undertow.runtime.ServletRuntimeConfig config = io.quarkus.runtime.generated.Config.ServletRuntimeConfig;
        try {
            context.putValue("proxykey283", recorder.startUndertow((io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"), (java.util.concurrent.ExecutorService) context.getValue("proxykey29"), (io.undertow.servlet.api.DeploymentManager) context.getValue("proxykey281"), list, config));
        } catch (Throwable t) {
            // This throw never runs, because rethrow always throws; it tells the compiler that the
            // block ends abruptly.
            throw rethrow(t);
        }
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[0];
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // With no other bound, T is inferred as RuntimeException at the call, so no catch is
        // needed. The erased cast lets the original throwable, checked ones included, pass on
        // unchanged.
        throw (T) t;
    }
}
