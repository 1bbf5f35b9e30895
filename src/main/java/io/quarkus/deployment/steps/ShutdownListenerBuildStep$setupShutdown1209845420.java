/*
 * Builds a ShutdownRecorder from the static Config.ShutdownConfig at startup and hands it three
 * listeners: first a fresh ShutdownReadinessListener, then the two objects held in the
 * StartupContext under proxykey101 and proxykey285.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.health.runtime.ShutdownReadinessListener;

import java.util.ArrayList;

public class ShutdownListenerBuildStep$setupShutdown1209845420 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("ShutdownListenerBuildStep.setupShutdown");
        Object[] val = $quarkus$createArray();

        deploy_0(context, val);
    }

    public void deploy_0(StartupContext context,Object[] args) {
        final ShutdownConfig shutdownConfig =       Config.ShutdownConfig;
        ShutdownRecorder recorder = new ShutdownRecorder(shutdownConfig);
        // Capacity 3 matches the three adds. setListeners receives the listeners in insertion
        // order, so reordering these adds changes the listener sequence.
        ArrayList list = new ArrayList(3); 
        list.add(new ShutdownReadinessListener());
        list.add(context.getValue("proxykey101"));
        list.add(context.getValue("proxykey285"));
        recorder.setListeners(list);
    }

     public Object[] $quarkus$createArray() {
      return new Object[0];
    }
    
}
