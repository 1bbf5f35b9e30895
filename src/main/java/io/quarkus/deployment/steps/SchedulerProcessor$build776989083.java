/*
 * Startup task that builds scheduler metadata for four scheduled methods and passes it with
 * Config.SchedulerConfig to SchedulerRecorder.createContext, storing the result under proxykey125.
 * Each method gets a ScheduledMethodMetadata holding one Scheduled annotation literal, its method
 * name, an invoker class name and its declaring class name. The schedules take their intervals
 * from configuration property names in braces rather than from fixed numbers. Any Throwable,
 * including the checked one Class.forName can throw, leaves through rethrow unchanged.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.scheduler.Scheduled;
import io.quarkus.scheduler.Scheduled_Proxy_AnnotationLiteral;
import io.quarkus.scheduler.common.runtime.ScheduledMethodMetadata;
import io.quarkus.scheduler.runtime.SchedulerRecorder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SchedulerProcessor$build776989083 implements StartupTask {

        @Override
        public void deploy(final StartupContext context) {
            context.setCurrentBuildStepName("SchedulerProcessor.build");
            deploy_0(context, $quarkus$createArray());
        }

        public void deploy_0(StartupContext context, Object[] args) {
            // Class.forName throws a checked exception. The catch hands any Throwable to rethrow
            // unchanged, so deploy_0 needs no throws clause.
            try {
                SchedulerRecorder recorder = new SchedulerRecorder();
                // Initial capacity 4 matches the four metadata objects added below, so the list
                // does not grow; a fifth add would only make it resize.
                ArrayList metadataList = new ArrayList(4);
                ScheduledMethodMetadata logConfigMetadata = new ScheduledMethodMetadata();
                // Capacity 1 fits the single schedule added to each per-method list.
                ArrayList logConfigSchedules = new ArrayList(1);
                // All four schedules use SKIP, which in the Quarkus scheduler skips a run while
                // the previous run of the same method is still going.
                Scheduled.ConcurrentExecution logConfigExecution = Scheduled.ConcurrentExecution.SKIP;
                TimeUnit logConfigUnit = TimeUnit.MINUTES;
                // Class.forName loads Scheduled$Never through the thread's context class loader
                // without initializing it (false) and passes it as the last argument. This is the
                // only schedule that fills the fifth argument, {registry.logconfigjob.delayed},
                // next to its every expression.
                Scheduled_Proxy_AnnotationLiteral logConfigSchedule = new Scheduled_Proxy_AnnotationLiteral(logConfigExecution, "", 0L, logConfigUnit, "{registry.logconfigjob.delayed}", "{registry.logconfigjob.every}", "", "", (Class)Class.forName("io.quarkus.scheduler.Scheduled$Never", false, Thread.currentThread().getContextClassLoader()));
                logConfigSchedules.add(logConfigSchedule);
                logConfigMetadata.setSchedules(logConfigSchedules);
                // Method, invoker and declaring class names are plain Strings, and this task loads
                // none of those classes.
                logConfigMetadata.setMethodName("checkLogLevel");
                logConfigMetadata.setInvokerClassName("io.apicurio.registry.services.LogConfigurationService_ScheduledInvoker_checkLogLevel_b78f9bb62877b2a9710d1be42f3febc6d0e16bd9");
                logConfigMetadata.setDeclaringClassName("io.apicurio.registry.services.LogConfigurationService");
                metadataList.add(logConfigMetadata);
                ScheduledMethodMetadata tenantReaperMetadata = new ScheduledMethodMetadata();
                ArrayList tenantReaperSchedules = new ArrayList(1);
                Scheduled.ConcurrentExecution tenantReaperExecution = Scheduled.ConcurrentExecution.SKIP;
                TimeUnit tenantReaperUnit = TimeUnit.MINUTES;
                // Same shape as the log-config schedule, but only the every expression,
                // {registry.multitenancy.reaper.every}, is filled in.
                Scheduled_Proxy_AnnotationLiteral tenantReaperSchedule = new Scheduled_Proxy_AnnotationLiteral(tenantReaperExecution, "", 0L, tenantReaperUnit, "", "{registry.multitenancy.reaper.every}", "", "", (Class)Class.forName("io.quarkus.scheduler.Scheduled$Never", false, Thread.currentThread().getContextClassLoader()));
                tenantReaperSchedules.add(tenantReaperSchedule);
                tenantReaperMetadata.setSchedules(tenantReaperSchedules);
                // TenantReaper, DownloadReaper and RegistryStorageConfigCache all use the method
                // name run; the declaring and invoker class names tell them apart.
                tenantReaperMetadata.setMethodName("run");
                tenantReaperMetadata.setInvokerClassName("io.apicurio.registry.mt.TenantReaper_ScheduledInvoker_run_72e66771a77415a7284d3ae42331659c186071de");
                tenantReaperMetadata.setDeclaringClassName("io.apicurio.registry.mt.TenantReaper");
                metadataList.add(tenantReaperMetadata);
                ScheduledMethodMetadata downloadReaperMetadata = new ScheduledMethodMetadata();
                ArrayList downloadReaperSchedules = new ArrayList(1);
                Scheduled.ConcurrentExecution downloadReaperExecution = Scheduled.ConcurrentExecution.SKIP;
                TimeUnit downloadReaperUnit = TimeUnit.MINUTES;
                // The download reaper is the only schedule whose third argument is 2L instead of
                // 0L; the unit is MINUTES for all four.
                Scheduled_Proxy_AnnotationLiteral downloadReaperSchedule = new Scheduled_Proxy_AnnotationLiteral(downloadReaperExecution, "", 2L, downloadReaperUnit, "", "{registry.downloads.reaper.every}", "", "", (Class)Class.forName("io.quarkus.scheduler.Scheduled$Never", false, Thread.currentThread().getContextClassLoader()));
                downloadReaperSchedules.add(downloadReaperSchedule);
                downloadReaperMetadata.setSchedules(downloadReaperSchedules);
                downloadReaperMetadata.setMethodName("run");
                downloadReaperMetadata.setInvokerClassName("io.apicurio.registry.downloads.DownloadReaper_ScheduledInvoker_run_72e66771a77415a7284d3ae42331659c186071de");
                downloadReaperMetadata.setDeclaringClassName("io.apicurio.registry.downloads.DownloadReaper");
                metadataList.add(downloadReaperMetadata);
                ScheduledMethodMetadata configCacheMetadata = new ScheduledMethodMetadata();
                ArrayList configCacheSchedules = new ArrayList(1);
                Scheduled.ConcurrentExecution configCacheExecution = Scheduled.ConcurrentExecution.SKIP;
                TimeUnit configCacheUnit = TimeUnit.MINUTES;
                // The config-cache schedule matches the tenant reaper's except for its every
                // expression.
                Scheduled_Proxy_AnnotationLiteral configCacheSchedule = new Scheduled_Proxy_AnnotationLiteral(configCacheExecution, "", 0L, configCacheUnit, "", "{registry.config.refresh.every}", "", "", (Class)Class.forName("io.quarkus.scheduler.Scheduled$Never", false, Thread.currentThread().getContextClassLoader()));
                configCacheSchedules.add(configCacheSchedule);
                configCacheMetadata.setSchedules(configCacheSchedules);
                configCacheMetadata.setMethodName("run");
                configCacheMetadata.setInvokerClassName("io.apicurio.registry.config.RegistryStorageConfigCache_ScheduledInvoker_run_72e66771a77415a7284d3ae42331659c186071de");
                configCacheMetadata.setDeclaringClassName("io.apicurio.registry.config.RegistryStorageConfigCache");
                metadataList.add(configCacheMetadata);
                // createContext receives the list in insertion order: log config, tenant reaper,
                // download reaper, config cache. Its return value is what later tasks read from
                // proxykey125.
                context.putValue("proxykey125", recorder.createContext(Config.SchedulerConfig, metadataList));
            } catch (Throwable t) {
                throw rethrow(t);
            }
        }

        /**
         * The empty array only fills the args parameter of deploy_0, which never reads it.
         */
        public Object[] $quarkus$createArray() {
            return new Object[0];
        }

        // Rethrows a checked exception without declaring it
        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            // The cast to T is unchecked and erased, so the throwable leaves unchanged. The
            // RuntimeException return type exists only so callers can write throw rethrow(...).
            throw (T) t;
        }
    }
