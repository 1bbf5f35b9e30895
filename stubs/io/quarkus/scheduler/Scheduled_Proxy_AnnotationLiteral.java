package io.quarkus.scheduler;

import java.util.concurrent.TimeUnit;

/**
 * Compile-time declaration only: the Quarkus build generates this annotation literal (its
 * constructor takes the members of @Scheduled in alphabetical order). No class is emitted for it.
 */
public class Scheduled_Proxy_AnnotationLiteral {
    public Scheduled_Proxy_AnnotationLiteral(Scheduled.ConcurrentExecution concurrentExecution, String cron, long delay,
            TimeUnit delayUnit, String delayed, String every, String identity, String overdueGracePeriod,
            Class skipExecutionIf) {
    }
}
