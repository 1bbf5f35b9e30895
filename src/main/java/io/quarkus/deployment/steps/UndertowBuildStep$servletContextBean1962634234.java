/*
 * Creates the ServletContext supplier and stores it as proxykey106, which the static synthetic
 * bean task reads.
 */
package io.quarkus.deployment.steps;

public class UndertowBuildStep$servletContextBean1962634234 implements io.quarkus.runtime.StartupTask {

    
    public UndertowBuildStep$servletContextBean1962634234() {
    }

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("UndertowBuildStep.servletContextBean");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        // The recorder gets a RuntimeValue built with no value, unlike the boot task, which wraps
        // the HTTP configuration.
        context.putValue("proxykey106", new io.quarkus.undertow.runtime.UndertowDeploymentRecorder(new io.quarkus.runtime.RuntimeValue()).servletContextSupplier());
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[0];
    }



}
