/*
 * Startup task that builds a banner supplier from the banner runtime config and the application
 * name and stores it in the shared StartupContext. ApplicationImpl's doStart runs it ahead of
 * LoggingResourceProcessor's runtime-init task.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class BannerProcessor$recordBanner921118789 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("BannerProcessor.recordBanner");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    /**
     * The name string, trailing newline included, goes to provideBannerSupplier unchanged.
     */
    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        // The banner supplier is stored under proxykey62 for LoggingResourceProcessor.setupLoggingRuntimeInit.
        ctx.putValue("proxykey62", new io.quarkus.runtime.BannerRecorder(new io.quarkus.runtime.RuntimeValue(io.quarkus.runtime.generated.Config.BannerRuntimeConfig)).provideBannerSupplier("registry-server\n"));
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }
}
