package org.eclipse.microprofile.faulttolerance;

import java.time.temporal.ChronoUnit;

/**
 * Compile-time declaration only: the Quarkus build generates this annotation literal (its
 * constructor takes the members of @Retry in alphabetical order). No class is emitted for it.
 */
public class Retry_Proxy_AnnotationLiteral implements Retry {
    public Retry_Proxy_AnnotationLiteral(Class[] abortOn, long delay, ChronoUnit delayUnit, ChronoUnit durationUnit,
            long jitter, ChronoUnit jitterDelayUnit, long maxDuration, int maxRetries, Class[] retryOn) {
    }

    public int maxRetries() { return 0; }
    public long delay() { return 0; }
    public ChronoUnit delayUnit() { return null; }
    public long maxDuration() { return 0; }
    public ChronoUnit durationUnit() { return null; }
    public long jitter() { return 0; }
    public ChronoUnit jitterDelayUnit() { return null; }
    public Class<? extends Throwable>[] retryOn() { return null; }
    public Class<? extends Throwable>[] abortOn() { return null; }
    public Class<? extends java.lang.annotation.Annotation> annotationType() { return Retry.class; }
}
