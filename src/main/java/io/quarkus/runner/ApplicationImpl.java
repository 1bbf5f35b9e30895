/*
 * Static init sets system properties, the launch mode and config, then creates the one
 * StartupContext and runs the static-init task list. doStart reuses that context, adds the
 * command-line arguments and runs the runtime task list; doStop closes the context. Tasks hand
 * values to each other through the context, so the order of each list is a dependency order. A
 * failing task ends its list: static init reports the failure and rethrows, while doStart either
 * stops quietly on PreventFurtherStepsException or makes sure console logging exists before
 * rethrowing.
 */
package io.quarkus.runner;

import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.dev.appstate.ApplicationStateNotification;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.PreventFurtherStepsException;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.naming.DisabledInitialContextManager;
import io.quarkus.runtime.util.StepTiming;

import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;

import org.jboss.logging.Logger;

/**
 * The application that io.quarkus.runtime.Quarkus loads by name. It runs the recorded startup
 * tasks of this project in an order that puts every proxykey before it is read: static init in
 * the class initializer, runtime init in doStart. Generated tasks that touch no proxykey are run
 * by name; the generated copies of the project's own tasks never run.
 */
public class ApplicationImpl extends Application {
    static Logger LOG;
    /**
     * Public and static so the context can be reached from outside an instance; it is set in
     * static init and read by doStart and doStop.
     */
    public static StartupContext STARTUP_CONTEXT;

    public ApplicationImpl() {
        super(false);
    }

    static {
        DisabledInitialContextManager.register();
        // These are set before Config.ensureInitialized and the logger lookup. java.util.logging
        // reads java.util.logging.manager once, when its LogManager first initialises, and the
        // common ForkJoinPool reads its thread factory property once, when the pool is created.
        setSystemProperties();
        ProfileManager.setLaunchMode(LaunchMode.NORMAL);
        StepTiming.configureEnabled();
        Timing.staticInitStarted(false);
        Config.ensureInitialized();
        LOG = Logger.getLogger("io.quarkus.application");
        StartupContext context = new StartupContext();
        // Stored before the tasks run, so doStart continues with this same object and every value
        // the static-init tasks put on it.
        STARTUP_CONTEXT = context;
        try {
            StepTiming.configureStart();
            // Java evaluates all the arguments before deploy starts, so every generated(...) class
            // is loaded and instantiated first; a missing one fails the whole list before any task
            // runs.
            deploy(context,
                    generated("LoggingResourceProcessor$setupLoggingStaticInit2062061316"),
                    generated("SmallRyeHealthProcessor$build1059522731"),
                    new VertxProcessor$currentContextFactory1330623448(),
                    new ResteasyStandaloneBuildStep$addDefaultAuthFailureHandler334719971(),
                    generated("NativeImageConfigBuildStep$build282698227"),
                    new HttpSecurityProcessor$setupAuthenticationMechanisms1840628556(),
                    generated("SmallRyeContextPropagationProcessor$buildStatic677493008"),
                    new DataSourcesExcludedFromHealthChecksProcessor$produceBean674002890(),
                    generated("MutinyProcessor$buildTimeInit521613965"),
                    new VertxBinderProcessor$build1514299033(),
                    new BlockingOperationControlBuildStep$blockingOP558072755(),
                    generated("RestClientProcessor$setup194378212"),
                    new AgroalProcessor$generateDataSourceSupportBean1262883253(),
                    new PrometheusRegistryProcessor$createPrometheusRoute1588723462(),
                    new JacksonProcessor$jacksonSupport1959914842(),
                    new UndertowBuildStep$servletContextBean1962634234(),
                    new SecurityProcessor$gatherSecurityChecks2004172411(),
                    new ConfigIndexProcessor$syntheticBean1199771296(),
                    new SyntheticBeansProcessor$initStatic1190120725(),
                    new ArcProcessor$generateResources844392269(),
                    new MicrometerProcessor$createRootRegistry1773181276(),
                    new ResteasyCommonProcessor$setupResteasyInjection131820800(),
                    new RestClientProcessor$registerProviders1483013141(),
                    new UndertowBuildStep$build767851419());
        } catch (Throwable t) {
            // An exception leaving a static initializer reaches the class's first user as
            // ExceptionInInitializerError. Before that, the failure is reported to
            // ApplicationStateNotification and the context is closed.
            ApplicationStateNotification.notifyStartupFailed(t);
            context.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    @Override
    protected final void doStart(String[] args) {
        // The same five fixed values as in static init; calling again only restores any that
        // changed in between.
        setSystemProperties();
        Timing.mainStarted();
        StartupContext context = STARTUP_CONTEXT;
        context.setCommandLineArguments(args);
        StepTiming.configureEnabled();
        // Read outside the try, so a failure here skips both catch blocks and the context close.
        List profiles = ConfigUtils.getProfiles();
        try {
            StepTiming.configureStart();
            // Producers come before readers: the thread factory before ThreadPoolSetup's
            // createExecutor, createExecutor before ArcProcessor's setupExecutor, the banner
            // before the runtime logging task, and the event loop count before openSocket.
            // openSocket runs last, so the socket opens only after every other runtime task has
            // succeeded.
            deploy(context,
                    generated("BootstrapConfigSetup"),
                    generated("RuntimeConfigSetup"),
                    new HttpSecurityProcessor$initFormAuth296687860(),
                    generated("NettyProcessor$eagerlyInitClass1832577802"),
                    new AgroalMetricsProcessor$registerMetrics817528544(),
                    new VertxCoreProcessor$eventLoopCount1012482323(),
                    new VertxHttpProcessor$cors1355075351(),
                    new HttpSecurityProcessor$initBasicAuth1881575400(),
                    generated("ConfigGenerationBuildStep$checkForBuildTimeConfigChange1532146938"),
                    new HttpBinderProcessor$enableHttpBinders493870921(),
                    new VertxCoreProcessor$createVertxContextHandlers784870001(),
                    new VertxCoreProcessor$createVertxThreadFactory1036986175(),
                    new BannerProcessor$recordBanner921118789(),
                    new ThreadPoolSetup$createExecutor2117483448(),
                    new MutinyProcessor$runtimeInit866247078(),
                    new VertxCoreProcessor$build1776260624(),
                    new SmallRyeContextPropagationProcessor$build1300494616(),
                    new ArcProcessor$setupExecutor1831044820(),
                    new OidcBuildStep$addDefaultCacheBean1770137752(),
                    new VertxHttpProcessor$preinitializeRouter1141331088(),
                    new OidcBuildStep$setup635434700(),
                    generated("NarayanaJtaProcessor$build75739834"),
                    new AgroalProcessor$generateDataSourceBeans109901991(),
                    new LoggingResourceProcessor$setupLoggingRuntimeInit217128813(),
                    new SchedulerProcessor$build776989083(),
                    new VertxProcessor$build609260703(),
                    new SyntheticBeansProcessor$initRuntime975230615(),
                    generated("VertxBinderProcessor$setVertxConfig325991315"),
                    generated("SmallRyeHealthProcessor$processSmallRyeHealthRuntimeConfig1687788508"),
                    generated("OidcBuildStep$findSecurityEventObservers86858357"),
                    generated("ConfigBuildStep$registerConfigClasses1377682816"),
                    new SmallRyeFaultToleranceProcessor$processFaultToleranceAnnotations512892018(),
                    generated("ConfigBuildStep$validateConfigValues1665125174"),
                    new MicrometerProcessor$configureRegistry2125003310(),
                    new UndertowBuildStep$boot761526869(),
                    new VertxHttpProcessor$initializeRouter1092737031(),
                    new VertxHttpProcessor$finalizeRouter1136011590(),
                    generated("LifecycleEventsBuildStep$startupEvent1144526294"),
                    new ShutdownListenerBuildStep$setupShutdown1209845420(),
                    new VertxHttpProcessor$openSocket1866188241());
            // Reached only when every task deployed without throwing; it prints the name from
            // getName, the version strings and the feature list.
            Timing.printStartupTime(getName(), "1.0.0-SNAPSHOT", "2.16.12.Final",
                    "agroal, cdi, jdbc-postgresql, micrometer, narayana-jta, oidc, rest-client, resteasy, resteasy-jackson, scheduler, security, servlet, smallrye-context-propagation, smallrye-fault-tolerance, smallrye-health, vertx",
                    profiles, false, false);
        } catch (PreventFurtherStepsException e) {
            // PreventFurtherStepsException ends startup without an error: the context closes, the
            // startup time is not printed, and doStart returns normally.
            context.close();
        } catch (Throwable t) {
            // If the delayed log handler was never activated, a ConsoleHandler is attached so that
            // log records have a console destination before the exception propagates.
            if (!InitialConfigurator.DELAYED_HANDLER.isActivated()) {
                InitialConfigurator.DELAYED_HANDLER.setHandlers(new Handler[] { new ConsoleHandler() });
            }
            context.close();
            throw new RuntimeException("Failed to start quarkus", t);
        }
    }

    @Override
    protected final void doStop() {
        // STARTUP_CONTEXT is set in static init, which has finished before any instance exists, so
        // this closes the same context that doStart used.
        STARTUP_CONTEXT.close();
    }

    @Override
    public String getName() {
        return "registry-server";
    }

    private static void setSystemProperties() {
        System.setProperty("java.util.concurrent.ForkJoinPool.common.threadFactory", "io.quarkus.bootstrap.forkjoin.QuarkusForkJoinWorkerThreadFactory");
        System.setProperty("java.util.logging.manager", "org.jboss.logmanager.LogManager");
        System.setProperty("logging.initial-configurator.min-level", "500");
        System.setProperty("dev.resteasy.exception.mapper", "false");
        System.setProperty("io.netty.allocator.maxOrder", "3");
    }

    /**
     * Runs the tasks strictly in argument order on one shared context and prints step timing after
     * each one. An exception from a task leaves the loop, so later tasks never deploy and the
     * caller's catch handles it.
     */
    private static void deploy(StartupContext context, StartupTask... tasks) {
        for (StartupTask task : tasks) {
            task.deploy(context);
            StepTiming.printStepTime(context);
        }
    }

    // A task of the Quarkus build that touches no proxykey, loaded by name
    private static StartupTask generated(String name) {
        try {
            // The name is prefixed with io.quarkus.deployment.steps. and instantiated through its
            // no-arg constructor. A missing class or constructor, or a constructor that throws,
            // becomes IllegalStateException, which lands in the caller's catch.
            return (StartupTask) Class.forName("io.quarkus.deployment.steps." + name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
