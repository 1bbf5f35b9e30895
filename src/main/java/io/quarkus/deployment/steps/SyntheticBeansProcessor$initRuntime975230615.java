/*
 * Registers instances for synthetic beans at runtime initialisation. An ArcRecorder wraps four
 * RuntimeValue entries from the startup context as suppliers under new keys. It then passes a map
 * from bean identifier strings to context values, including those four, to
 * initRuntimeSupplierBeans. Other tasks write several of the keys it reads, such as Vert.x and its
 * two event loop suppliers from the Vert.x core build task, so those tasks must run before this
 * one.
 */
package io.quarkus.deployment.steps;

public class SyntheticBeansProcessor$initRuntime975230615 implements io.quarkus.runtime.StartupTask {

    
    public SyntheticBeansProcessor$initRuntime975230615() {
    }

    public void deploy(io.quarkus.runtime.StartupContext context) {
        context.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(context, $quarkus$createArray());
    }

    public void deploy_0(io.quarkus.runtime.StartupContext context, java.lang.Object[] parameters) {
        // One recorder does both the supplier wrapping and the final registration.
        io.quarkus.arc.runtime.ArcRecorder recorder = new io.quarkus.arc.runtime.ArcRecorder();
        // Each of these lines casts an existing context value to RuntimeValue and stores its
        // supplier under a new key. For example, proxykey52 becomes proxykey127, which the map
        // registers under the HttpBinderConfiguration key, so these puts must come before the map
        // is built.
        context.putValue("proxykey127", recorder.createSupplier(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey52"))));
        context.putValue("proxykey128", recorder.createSupplier(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey92"))));
        context.putValue("proxykey129", recorder.createSupplier(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey93"))));
        context.putValue("proxykey130", recorder.createSupplier(((io.quarkus.runtime.RuntimeValue) context.getValue("proxykey120"))));
        // The two EventLoopGroup entries share a type part and differ only in their suffix. A
        // HashMap keeps one value per key, so a repeated key would drop an earlier entry.
        java.util.HashMap map = new java.util.HashMap();
        map.put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey35"));
        map.put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey44"));
        map.put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey128"));
        map.put("io_apicurio_common_apps_config_DynamicConfigPropertyList_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey130"));
        // The raw command line arguments are read under a fixed named key, not a proxykey.
        map.put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", context.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        map.put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", context.getValue("proxykey36"));
        map.put("io_quarkus_scheduler_common_runtime_SchedulerContext_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey125"));
        map.put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", context.getValue("proxykey37"));
        map.put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey129"));
        map.put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey26"));
        map.put("io_quarkus_micrometer_runtime_binder_HttpBinderConfiguration_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey127"));
        map.put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey64"));
        map.put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", context.getValue("proxykey59"));
        map.put("io_agroal_api_AgroalDataSource_3cb728d15a0a04006cc75d03f784feb2bba9a5fb", context.getValue("proxykey97"));
        recorder.initRuntimeSupplierBeans(map);
    }

    public java.lang.Object[] $quarkus$createArray() {
        return new java.lang.Object[0];
    }



}
