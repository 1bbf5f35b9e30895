/*
 * Initializes runtime logging and stores the result under "proxykey101". The recorder is built
 * around the console runtime configuration, then given the log and build-time log configurations,
 * a component set with no named filters, and empty handler, formatter and minimum-level
 * collections.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public class LoggingResourceProcessor$setupLoggingRuntimeInit217128813 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("LoggingResourceProcessor.setupLoggingRuntimeInit");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        // The console runtime configuration reaches the recorder only through this constructor,
        // not through the initializeLogging arguments.
        io.quarkus.runtime.logging.LoggingSetupRecorder recorder = new io.quarkus.runtime.logging.LoggingSetupRecorder(new io.quarkus.runtime.RuntimeValue(io.quarkus.runtime.generated.Config.ConsoleRuntimeConfig));
        io.quarkus.runtime.logging.LogConfig logConfig = io.quarkus.runtime.generated.Config.LogConfig;
        io.quarkus.runtime.logging.LogBuildTimeConfig buildTimeConfig = io.quarkus.runtime.generated.Config.LogBuildTimeConfig;
        io.quarkus.runtime.logging.DiscoveredLogComponents components = new io.quarkus.runtime.logging.DiscoveredLogComponents();
        // With an empty name-to-filter map, no filter class is mapped to any name.
        components.setNameToFilterClass(Collections.emptyMap());
        // All five collections are created empty and passed as they are, so this task supplies no
        // extra handlers, named handlers, console or file formatters, or per-category minimum
        // levels.
        LinkedHashMap categoryDefaultMinLevels = new LinkedHashMap();
        ArrayList additionalHandlers = new ArrayList();
        ArrayList additionalNamedHandlers = new ArrayList();
        ArrayList possibleConsoleFormatters = new ArrayList();
        ArrayList possibleFileFormatters = new ArrayList();
        // The arguments are positional, so the false, the null handler value and the true must stay where
        // they are. This call also reads a value an earlier task stored under proxykey62, and it
        // runs in NORMAL launch mode.
        ctx.putValue("proxykey101", recorder.initializeLogging(logConfig, buildTimeConfig, components, categoryDefaultMinLevels, false, null, additionalHandlers, additionalNamedHandlers, possibleConsoleFormatters, possibleFileFormatters, (io.quarkus.runtime.RuntimeValue) ctx.getValue("proxykey62"), io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), true));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
