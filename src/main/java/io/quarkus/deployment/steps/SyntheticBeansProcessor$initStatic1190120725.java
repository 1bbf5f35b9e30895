/*
 * Registers instances for synthetic beans at static initialisation. It wraps proxykey76 as a
 * supplier under proxykey132, then passes four bean entries to initStaticSupplierBeans.
 */
package io.quarkus.deployment.steps;

public class SyntheticBeansProcessor$initStatic1190120725 implements io.quarkus.runtime.StartupTask {

    
    public SyntheticBeansProcessor$initStatic1190120725() {
    }

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initStatic");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        io.quarkus.arc.runtime.ArcRecorder recorder = new io.quarkus.arc.runtime.ArcRecorder();
        // This put must come before the map, which reads proxykey132 back as the
        // DataSourcesHealthSupport entry.
        context.putValue("proxykey132", recorder.createSupplier(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey76"))));
        java.util.HashMap map = new java.util.HashMap();
        // proxykey106 is the ServletContext supplier stored by the Undertow servlet context task,
        // so that task must run first.
        map.put("javax_servlet_ServletContext_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey106"));
        map.put("io_quarkus_jackson_runtime_JacksonSupport_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey104"));
        map.put("io_quarkus_agroal_runtime_DataSourceSupport_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey90"));
        map.put("io_quarkus_datasource_runtime_DataSourcesHealthSupport_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey132"));
        recorder.initStaticSupplierBeans(map);
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[0];
    }



}
