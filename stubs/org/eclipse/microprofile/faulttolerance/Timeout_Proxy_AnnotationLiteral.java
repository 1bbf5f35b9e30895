package org.eclipse.microprofile.faulttolerance;

import java.time.temporal.ChronoUnit;

/**
 * Compile-time declaration only: the Quarkus build generates this annotation literal (its
 * constructor takes the members of @Timeout in alphabetical order). No class is emitted for it.
 */
public class Timeout_Proxy_AnnotationLiteral implements Timeout {
    public Timeout_Proxy_AnnotationLiteral(ChronoUnit unit, long value) {
    }

    public long value() { return 0; }
    public ChronoUnit unit() { return null; }
    public Class<? extends java.lang.annotation.Annotation> annotationType() { return Timeout.class; }
}
