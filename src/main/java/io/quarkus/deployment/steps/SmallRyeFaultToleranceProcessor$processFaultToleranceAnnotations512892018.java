/*
 * At startup, describes six application methods that carry fault-tolerance settings and registers
 * them with a SmallRyeFaultToleranceRecorder. deploy names the step on the StartupContext and
 * calls deploy_0. For each method, deploy_0 loads the bean class, the method signature and the
 * exception types through the thread's context class loader. It then fills one
 * FaultToleranceMethod with a retry literal, a timeout literal for the TenantManagerService
 * methods, and the set of annotations found directly on the method. The finished list goes to the
 * recorder in one call, followed by an empty set of circuit breaker names, and any throwable from
 * class loading escapes unchecked through rethrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.faulttolerance.runtime.SmallRyeFaultToleranceRecorder;
import io.smallrye.faulttolerance.autoconfig.FaultToleranceMethod;
import io.smallrye.faulttolerance.autoconfig.MethodDescriptor;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.eclipse.microprofile.faulttolerance.Retry_Proxy_AnnotationLiteral;
import org.eclipse.microprofile.faulttolerance.Timeout_Proxy_AnnotationLiteral;

public class SmallRyeFaultToleranceProcessor$processFaultToleranceAnnotations512892018 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        // The step name is set on the shared context before deploy_0 does any work, the same order
        // the other startup tasks here follow.
        context.setCurrentBuildStepName("SmallRyeFaultToleranceProcessor.processFaultToleranceAnnotations");
        Object[] val = $quarkus$createArray();

        deploy_0(context, val);
    }

    /**
     * Entries are appended in this fixed order: getAccessToken, reap, getAccessToken again, then
     * createTenant, getTenant and markTenantAsDeleted. Each entry goes through the same steps:
     * bean class, MethodDescriptor, null strategy fields, retry literal, timeout, direct
     * annotation set, and finally append to the list.
     */
    @SuppressWarnings("unchecked")
    public void deploy_0(StartupContext context,Object[] args) {
        // Every Class.forName below can throw ClassNotFoundException, which is a checked
        // exception. The catch passes any throwable to rethrow, so deploy_0 needs no throws
        // clause.
        try {
            SmallRyeFaultToleranceRecorder recorder = new SmallRyeFaultToleranceRecorder();
            // Capacity 6 matches the six entries appended below. The recorder receives them in
            // insertion order.
            ArrayList list = new ArrayList(6); 
            // Each entry gets its own FaultToleranceMethod, MethodDescriptor, arrays and
            // annotation set, so no entries share an object.
            FaultToleranceMethod faultToleranceMethod =      new FaultToleranceMethod();
            // Bean and parameter classes are loaded with initialize=true through the context class
            // loader, so their static initializers run here if they have not run yet.
            faultToleranceMethod.beanClass = Class.forName("io.apicurio.common.apps.auth.authn.AppAuthenticationMechanism", true, Thread.currentThread().getContextClassLoader());
            MethodDescriptor methodDescriptor =      new MethodDescriptor();
            // declaringClass is set to the same class as beanClass in all six entries.
            methodDescriptor.declaringClass = Class.forName("io.apicurio.common.apps.auth.authn.AppAuthenticationMechanism", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor.name = "getAccessToken";
            // Parameter types appear in declaration order (Pair, then String). Together with the
            // name and return type, they pick out one overload of getAccessToken.
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = Class.forName("io.apicurio.common.apps.util.Pair", true, Thread.currentThread().getContextClassLoader());
            parameterTypes[1] = Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor.parameterTypes = parameterTypes;
            methodDescriptor.returnType = Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader());
            faultToleranceMethod.method = methodDescriptor;
            // In this entry every strategy field except retry is null, so the retry literal is the
            // only setting that applies.
            faultToleranceMethod.applyFaultTolerance = null;
            faultToleranceMethod.asynchronous = null;
            faultToleranceMethod.asynchronousNonBlocking = null;
            faultToleranceMethod.blocking = null;
            faultToleranceMethod.nonBlocking = null;
            faultToleranceMethod.bulkhead = null;
            faultToleranceMethod.circuitBreaker = null;
            faultToleranceMethod.circuitBreakerName = null;
            faultToleranceMethod.fallback = null;
            faultToleranceMethod.rateLimit = null;
            // Empty abortOn: no exception type is listed that ends retrying early for this method.
            Class[] abortOn = new Class[0];
            // This entry and the third use SECONDS for delayUnit, while the other four entries use
            // MILLIS for all three units.
            ChronoUnit delayUnit       = java.time.temporal.ChronoUnit.SECONDS;
            ChronoUnit maxDurationUnit = java.time.temporal.ChronoUnit.MILLIS;
            ChronoUnit jitterUnit      = java.time.temporal.ChronoUnit.MILLIS;
            Class[] retryOn = new Class[1];
            // Exception types are loaded with initialize=false, so Class objects are obtained for
            // matching without running their static initializers.
            retryOn[0] = Class.forName("io.apicurio.rest.client.auth.exception.AuthException", false, Thread.currentThread().getContextClassLoader());
            // Arguments line up with the locals in this order: abortOn, a long, delayUnit,
            // maxDurationUnit, 200, jitterUnit, 180000, an int, retryOn. Compared with the reap
            // entry, only the long (1 vs 0), delayUnit (SECONDS vs MILLIS) and the int (4 vs 3)
            // differ. All six entries pass 200 and 180000.
            faultToleranceMethod.retry           = new Retry_Proxy_AnnotationLiteral(abortOn, 1L, delayUnit, maxDurationUnit, 200L, jitterUnit, 180000L, 4, retryOn);
            faultToleranceMethod.timeout = null;
            faultToleranceMethod.customBackoff = null;
            faultToleranceMethod.exponentialBackoff = null;
            faultToleranceMethod.fibonacciBackoff = null;
            // Raw HashSet of annotation types present directly on the method. Here it holds only
            // Retry, matching the one non-null strategy field.
            HashSet     annotations = new HashSet ();
            // The annotation type itself is loaded with initialize=true, like the bean classes.
            annotations.add(Class.forName("org.eclipse.microprofile.faulttolerance.Retry", true, Thread.currentThread().getContextClassLoader()));
            faultToleranceMethod.annotationsPresentDirectly = annotations;
            list.add(faultToleranceMethod);
            FaultToleranceMethod faultToleranceMethod1 =      new FaultToleranceMethod();
            // reap takes no parameters and returns void, so parameterTypes is an empty array and
            // returnType is void.class, which needs no class lookup.
            faultToleranceMethod1.beanClass = Class.forName("io.apicurio.registry.mt.TenantReaper", true, Thread.currentThread().getContextClassLoader());
            MethodDescriptor methodDescriptor1 =      new MethodDescriptor();
            methodDescriptor1.declaringClass = Class.forName("io.apicurio.registry.mt.TenantReaper", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor1.name = "reap";
            methodDescriptor1.parameterTypes = new Class[0];
            methodDescriptor1.returnType = void.class;
            faultToleranceMethod1.method = methodDescriptor1;
            faultToleranceMethod1.applyFaultTolerance = null;
            faultToleranceMethod1.asynchronous = null;
            faultToleranceMethod1.asynchronousNonBlocking = null;
            faultToleranceMethod1.blocking = null;
            faultToleranceMethod1.nonBlocking = null;
            faultToleranceMethod1.bulkhead = null;
            faultToleranceMethod1.circuitBreaker = null;
            faultToleranceMethod1.circuitBreakerName = null;
            faultToleranceMethod1.fallback = null;
            faultToleranceMethod1.rateLimit = null;
            Class[] abortOn1 = new Class[0];
            // All three units are MILLIS here, unlike the SECONDS delayUnit of the two
            // getAccessToken entries.
            ChronoUnit delayUnit1       = java.time.temporal.ChronoUnit.MILLIS;
            ChronoUnit maxDurationUnit1 = java.time.temporal.ChronoUnit.MILLIS;
            ChronoUnit jitterUnit1      = java.time.temporal.ChronoUnit.MILLIS;
            Class[] retryOn1 = new Class[1];
            retryOn1[0] = Class.forName("io.apicurio.rest.client.auth.exception.AuthException", false, Thread.currentThread().getContextClassLoader());
            // Shares 0, MILLIS and 3 with the three TenantManagerService entries, but it retries
            // only on AuthException and has an empty abortOn.
            faultToleranceMethod1.retry           = new Retry_Proxy_AnnotationLiteral(abortOn1, 0L, delayUnit1, maxDurationUnit1, 200L, jitterUnit1, 180000L, 3, retryOn1);
            faultToleranceMethod1.timeout = null;
            faultToleranceMethod1.customBackoff = null;
            faultToleranceMethod1.exponentialBackoff = null;
            faultToleranceMethod1.fibonacciBackoff = null;
            HashSet     annotations1 = new HashSet ();
            annotations1.add(Class.forName("org.eclipse.microprofile.faulttolerance.Retry", true, Thread.currentThread().getContextClassLoader()));
            faultToleranceMethod1.annotationsPresentDirectly = annotations1;
            list.add(faultToleranceMethod1);
            // Built from the same class, method name, parameter types, return type and retry
            // arguments as the first entry.
            FaultToleranceMethod faultToleranceMethod2 =      new FaultToleranceMethod();
            faultToleranceMethod2.beanClass = Class.forName("io.apicurio.common.apps.auth.authn.AppAuthenticationMechanism", true, Thread.currentThread().getContextClassLoader());
            MethodDescriptor methodDescriptor2 =      new MethodDescriptor();
            methodDescriptor2.declaringClass = Class.forName("io.apicurio.common.apps.auth.authn.AppAuthenticationMechanism", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor2.name = "getAccessToken";
            Class[] parameterTypes2 = new Class[2];
            parameterTypes2[0] = Class.forName("io.apicurio.common.apps.util.Pair", true, Thread.currentThread().getContextClassLoader());
            parameterTypes2[1] = Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor2.parameterTypes = parameterTypes2;
            methodDescriptor2.returnType = Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader());
            faultToleranceMethod2.method = methodDescriptor2;
            faultToleranceMethod2.applyFaultTolerance = null;
            faultToleranceMethod2.asynchronous = null;
            faultToleranceMethod2.asynchronousNonBlocking = null;
            faultToleranceMethod2.blocking = null;
            faultToleranceMethod2.nonBlocking = null;
            faultToleranceMethod2.bulkhead = null;
            faultToleranceMethod2.circuitBreaker = null;
            faultToleranceMethod2.circuitBreakerName = null;
            faultToleranceMethod2.fallback = null;
            faultToleranceMethod2.rateLimit = null;
            Class[] abortOn2 = new Class[0];
            ChronoUnit delayUnit2       = java.time.temporal.ChronoUnit.SECONDS;
            ChronoUnit maxDurationUnit2 = java.time.temporal.ChronoUnit.MILLIS;
            ChronoUnit jitterUnit2      = java.time.temporal.ChronoUnit.MILLIS;
            Class[] retryOn2 = new Class[1];
            retryOn2[0] = Class.forName("io.apicurio.rest.client.auth.exception.AuthException", false, Thread.currentThread().getContextClassLoader());
            faultToleranceMethod2.retry           = new Retry_Proxy_AnnotationLiteral(abortOn2, 1L, delayUnit2, maxDurationUnit2, 200L, jitterUnit2, 180000L, 4, retryOn2);
            faultToleranceMethod2.timeout = null;
            faultToleranceMethod2.customBackoff = null;
            faultToleranceMethod2.exponentialBackoff = null;
            faultToleranceMethod2.fibonacciBackoff = null;
            HashSet     annotations2 = new HashSet ();
            annotations2.add(Class.forName("org.eclipse.microprofile.faulttolerance.Retry", true, Thread.currentThread().getContextClassLoader()));
            faultToleranceMethod2.annotationsPresentDirectly = annotations2;
            list.add(faultToleranceMethod2);
            FaultToleranceMethod faultToleranceMethod3 =      new FaultToleranceMethod();
            // The three TenantManagerService entries below share one configuration: retry on
            // Exception with four abortOn types, plus a timeout literal.
            faultToleranceMethod3.beanClass = Class.forName("io.apicurio.common.apps.multitenancy.TenantManagerService", true, Thread.currentThread().getContextClassLoader());
            MethodDescriptor methodDescriptor3 =      new MethodDescriptor();
            methodDescriptor3.declaringClass = Class.forName("io.apicurio.common.apps.multitenancy.TenantManagerService", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor3.name = "createTenant";
            Class[] parameterTypes3 = new Class[1];
            // createTenant takes a NewApicurioTenantRequest and returns an ApicurioTenant. Both
            // classes are loaded and initialized in the same way as the bean class.
            parameterTypes3[0] = Class.forName("io.apicurio.tenantmanager.api.datamodel.NewApicurioTenantRequest", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor3.parameterTypes = parameterTypes3;
            methodDescriptor3.returnType = Class.forName("io.apicurio.tenantmanager.api.datamodel.ApicurioTenant", true, Thread.currentThread().getContextClassLoader());
            faultToleranceMethod3.method = methodDescriptor3;
            faultToleranceMethod3.applyFaultTolerance = null;
            faultToleranceMethod3.asynchronous = null;
            faultToleranceMethod3.asynchronousNonBlocking = null;
            faultToleranceMethod3.blocking = null;
            faultToleranceMethod3.nonBlocking = null;
            faultToleranceMethod3.bulkhead = null;
            faultToleranceMethod3.circuitBreaker = null;
            faultToleranceMethod3.circuitBreakerName = null;
            faultToleranceMethod3.fallback = null;
            faultToleranceMethod3.rateLimit = null;
            // The four abortOn types are listed alongside a retryOn of Exception.
            // UnsupportedOperationException, for example, is a RuntimeException and so also
            // matches retryOn; under MicroProfile Retry rules, abortOn takes precedence, so that
            // exception ends the retries.
            Class[] abortOn3 = new Class[4];
            abortOn3[0] = Class.forName("java.lang.UnsupportedOperationException", false, Thread.currentThread().getContextClassLoader());
            abortOn3[1] = Class.forName("io.apicurio.common.apps.multitenancy.exceptions.TenantNotFoundException", false, Thread.currentThread().getContextClassLoader());
            abortOn3[2] = Class.forName("io.apicurio.common.apps.multitenancy.exceptions.TenantNotAuthorizedException", false, Thread.currentThread().getContextClassLoader());
            abortOn3[3] = Class.forName("io.apicurio.common.apps.multitenancy.exceptions.TenantForbiddenException", false, Thread.currentThread().getContextClassLoader());
            ChronoUnit delayUnit3       = java.time.temporal.ChronoUnit.MILLIS;
            ChronoUnit maxDurationUnit3 = java.time.temporal.ChronoUnit.MILLIS;
            ChronoUnit jitterUnit3      = java.time.temporal.ChronoUnit.MILLIS;
            Class[] retryOn3 = new Class[1];
            // java.lang.Exception matches every checked and runtime exception but no Error
            // subclass.
            retryOn3[0] = Class.forName("java.lang.Exception", false, Thread.currentThread().getContextClassLoader());
            // Same values as reap's literal (0, MILLIS units, 200, 180000, 3); only the abortOn
            // and retryOn arrays differ.
            faultToleranceMethod3.retry           = new Retry_Proxy_AnnotationLiteral(abortOn3, 0L, delayUnit3, maxDurationUnit3, 200L, jitterUnit3, 180000L, 3, retryOn3);
            // Timeout literal built from MILLIS and 5000. Because both retry and timeout are
            // non-null, the annotation set below lists both types.
            faultToleranceMethod3.timeout = new Timeout_Proxy_AnnotationLiteral(              java.time.temporal.ChronoUnit.MILLIS,              5000L);
            faultToleranceMethod3.customBackoff = null;
            faultToleranceMethod3.exponentialBackoff = null;
            faultToleranceMethod3.fibonacciBackoff = null;
            // Holds Retry and Timeout, matching the two non-null strategy fields of this entry.
            HashSet     annotations3 = new HashSet ();
            annotations3.add(Class.forName("org.eclipse.microprofile.faulttolerance.Retry", true, Thread.currentThread().getContextClassLoader()));
            annotations3.add(Class.forName("org.eclipse.microprofile.faulttolerance.Timeout", true, Thread.currentThread().getContextClassLoader()));
            faultToleranceMethod3.annotationsPresentDirectly = annotations3;
            list.add(faultToleranceMethod3);
            // getTenant takes one String and returns ApicurioTenant. Its abortOn, retry and
            // timeout settings repeat createTenant's exactly.
            FaultToleranceMethod faultToleranceMethod4 =      new FaultToleranceMethod();
            faultToleranceMethod4.beanClass = Class.forName("io.apicurio.common.apps.multitenancy.TenantManagerService", true, Thread.currentThread().getContextClassLoader());
            MethodDescriptor methodDescriptor4 =      new MethodDescriptor();
            methodDescriptor4.declaringClass = Class.forName("io.apicurio.common.apps.multitenancy.TenantManagerService", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor4.name = "getTenant";
            Class[] parameterTypes4 = new Class[1];
            parameterTypes4[0] = Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor4.parameterTypes = parameterTypes4;
            methodDescriptor4.returnType = Class.forName("io.apicurio.tenantmanager.api.datamodel.ApicurioTenant", true, Thread.currentThread().getContextClassLoader());
            faultToleranceMethod4.method = methodDescriptor4;
            faultToleranceMethod4.applyFaultTolerance = null;
            faultToleranceMethod4.asynchronous = null;
            faultToleranceMethod4.asynchronousNonBlocking = null;
            faultToleranceMethod4.blocking = null;
            faultToleranceMethod4.nonBlocking = null;
            faultToleranceMethod4.bulkhead = null;
            faultToleranceMethod4.circuitBreaker = null;
            faultToleranceMethod4.circuitBreakerName = null;
            faultToleranceMethod4.fallback = null;
            faultToleranceMethod4.rateLimit = null;
            Class[] abortOn4 = new Class[4];
            abortOn4[0] = Class.forName("java.lang.UnsupportedOperationException", false, Thread.currentThread().getContextClassLoader());
            abortOn4[1] = Class.forName("io.apicurio.common.apps.multitenancy.exceptions.TenantNotFoundException", false, Thread.currentThread().getContextClassLoader());
            abortOn4[2] = Class.forName("io.apicurio.common.apps.multitenancy.exceptions.TenantNotAuthorizedException", false, Thread.currentThread().getContextClassLoader());
            abortOn4[3] = Class.forName("io.apicurio.common.apps.multitenancy.exceptions.TenantForbiddenException", false, Thread.currentThread().getContextClassLoader());
            ChronoUnit delayUnit4       = java.time.temporal.ChronoUnit.MILLIS;
            ChronoUnit maxDurationUnit4 = java.time.temporal.ChronoUnit.MILLIS;
            ChronoUnit jitterUnit4      = java.time.temporal.ChronoUnit.MILLIS;
            Class[] retryOn4 = new Class[1];
            retryOn4[0] = Class.forName("java.lang.Exception", false, Thread.currentThread().getContextClassLoader());
            faultToleranceMethod4.retry           = new Retry_Proxy_AnnotationLiteral(abortOn4, 0L, delayUnit4, maxDurationUnit4, 200L, jitterUnit4, 180000L, 3, retryOn4);
            // Same MILLIS and 5000 timeout literal as createTenant.
            faultToleranceMethod4.timeout = new Timeout_Proxy_AnnotationLiteral(              java.time.temporal.ChronoUnit.MILLIS,              5000L);
            faultToleranceMethod4.customBackoff = null;
            faultToleranceMethod4.exponentialBackoff = null;
            faultToleranceMethod4.fibonacciBackoff = null;
            HashSet     annotations4 = new HashSet ();
            annotations4.add(Class.forName("org.eclipse.microprofile.faulttolerance.Retry", true, Thread.currentThread().getContextClassLoader()));
            annotations4.add(Class.forName("org.eclipse.microprofile.faulttolerance.Timeout", true, Thread.currentThread().getContextClassLoader()));
            faultToleranceMethod4.annotationsPresentDirectly = annotations4;
            list.add(faultToleranceMethod4);
            // markTenantAsDeleted takes one String and returns void, so returnType uses
            // void.class. Its fault-tolerance settings match createTenant's.
            FaultToleranceMethod faultToleranceMethod5 =      new FaultToleranceMethod();
            faultToleranceMethod5.beanClass = Class.forName("io.apicurio.common.apps.multitenancy.TenantManagerService", true, Thread.currentThread().getContextClassLoader());
            MethodDescriptor methodDescriptor5 =      new MethodDescriptor();
            methodDescriptor5.declaringClass = Class.forName("io.apicurio.common.apps.multitenancy.TenantManagerService", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor5.name = "markTenantAsDeleted";
            Class[] parameterTypes5 = new Class[1];
            parameterTypes5[0] = Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader());
            methodDescriptor5.parameterTypes = parameterTypes5;
            methodDescriptor5.returnType = void.class;
            faultToleranceMethod5.method = methodDescriptor5;
            faultToleranceMethod5.applyFaultTolerance = null;
            faultToleranceMethod5.asynchronous = null;
            faultToleranceMethod5.asynchronousNonBlocking = null;
            faultToleranceMethod5.blocking = null;
            faultToleranceMethod5.nonBlocking = null;
            faultToleranceMethod5.bulkhead = null;
            faultToleranceMethod5.circuitBreaker = null;
            faultToleranceMethod5.circuitBreakerName = null;
            faultToleranceMethod5.fallback = null;
            faultToleranceMethod5.rateLimit = null;
            Class[] abortOn5 = new Class[4];
            abortOn5[0] = Class.forName("java.lang.UnsupportedOperationException", false, Thread.currentThread().getContextClassLoader());
            abortOn5[1] = Class.forName("io.apicurio.common.apps.multitenancy.exceptions.TenantNotFoundException", false, Thread.currentThread().getContextClassLoader());
            abortOn5[2] = Class.forName("io.apicurio.common.apps.multitenancy.exceptions.TenantNotAuthorizedException", false, Thread.currentThread().getContextClassLoader());
            abortOn5[3] = Class.forName("io.apicurio.common.apps.multitenancy.exceptions.TenantForbiddenException", false, Thread.currentThread().getContextClassLoader());
            ChronoUnit delayUnit5       = java.time.temporal.ChronoUnit.MILLIS;
            ChronoUnit maxDurationUnit5 = java.time.temporal.ChronoUnit.MILLIS;
            ChronoUnit jitterUnit5      = java.time.temporal.ChronoUnit.MILLIS;
            Class[] retryOn5 = new Class[1];
            retryOn5[0] = Class.forName("java.lang.Exception", false, Thread.currentThread().getContextClassLoader());
            faultToleranceMethod5.retry           = new Retry_Proxy_AnnotationLiteral(abortOn5, 0L, delayUnit5, maxDurationUnit5, 200L, jitterUnit5, 180000L, 3, retryOn5);
            faultToleranceMethod5.timeout = new Timeout_Proxy_AnnotationLiteral(              java.time.temporal.ChronoUnit.MILLIS,              5000L);
            faultToleranceMethod5.customBackoff = null;
            faultToleranceMethod5.exponentialBackoff = null;
            faultToleranceMethod5.fibonacciBackoff = null;
            HashSet     annotations5 = new HashSet ();
            annotations5.add(Class.forName("org.eclipse.microprofile.faulttolerance.Retry", true, Thread.currentThread().getContextClassLoader()));
            annotations5.add(Class.forName("org.eclipse.microprofile.faulttolerance.Timeout", true, Thread.currentThread().getContextClassLoader()));
            faultToleranceMethod5.annotationsPresentDirectly = annotations5;
            list.add(faultToleranceMethod5);
            // Called only after all six entries are appended, so the recorder receives the
            // complete list in one call.
            recorder.createFaultToleranceOperation(list);
            // Passed empty. None of the six entries sets circuitBreaker or circuitBreakerName.
            LinkedHashSet  initExistingCircuitBreakerNamesSet = new LinkedHashSet();
            recorder.initExistingCircuitBreakerNames(initExistingCircuitBreakerNamesSet);
        } catch (Throwable undeclared) {
            // rethrow never returns normally. The throw keyword only tells the compiler that this
            // path ends, and the original throwable propagates unchanged.
            throw rethrow(undeclared);
        }
    }

     /**
      * Returns a new empty array on each call. deploy passes it to deploy_0 as args.
      */
     public Object[] $quarkus$createArray() {
      return new Object[0];
    }

    // Rethrows any throwable, including checked ones, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
}
