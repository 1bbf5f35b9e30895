/*
 * Startup task that creates security checks and maps interceptor methods to them. It stores
 * permitAll, authenticated and denyAll checks twice each, plus one rolesAllowed check, under
 * separate keys, then fills the builder held under proxykey117 with eight addMethod entries, one
 * per intercept or <init> method of four interceptors, and ends with create. Each check and the
 * builder must be stored before any addMethod call reads them back.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks2004172411 implements StartupTask {

        @Override
        public void deploy(final StartupContext context) {
            context.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
            deploy_0(context, $quarkus$createArray());
        }

        public void deploy_0(StartupContext context, Object[] args) {
            SecurityCheckRecorder recorder = new SecurityCheckRecorder();
            context.putValue("proxykey109", recorder.permitAll());
            context.putValue("proxykey110", recorder.permitAll());
            context.putValue("proxykey111", recorder.authenticated());
            context.putValue("proxykey112", recorder.authenticated());
            context.putValue("proxykey113", recorder.denyAll());
            context.putValue("proxykey114", recorder.denyAll());
            // This single rolesAllowed check under proxykey115 serves both RolesAllowedInterceptor
            // entries below, whereas the other three interceptors each get a separately stored
            // check per entry.
            context.putValue("proxykey115", recorder.rolesAllowed(new String[]{""}));
            // The builder goes into the context, and every later addMethod and create call fetches
            // it back from there under proxykey117.
            context.putValue("proxykey117", recorder.newBuilder());
            // The String array lists the parameter type names. intercept takes InvocationContext and <init>
            // takes none, which tells the two entries per interceptor apart.
            recorder.addMethod((RuntimeValue) context.getValue("proxykey117"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, (SecurityCheck) context.getValue("proxykey112"));
            // Pairs: AuthenticatedInterceptor uses proxykey112 for intercept and proxykey111 for
            // <init>; DenyAllInterceptor uses 114 and 113; PermitAllInterceptor uses 110 and 109.
            recorder.addMethod((RuntimeValue) context.getValue("proxykey117"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", new String[0], (SecurityCheck) context.getValue("proxykey111"));
            recorder.addMethod((RuntimeValue) context.getValue("proxykey117"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, (SecurityCheck) context.getValue("proxykey115"));
            recorder.addMethod((RuntimeValue) context.getValue("proxykey117"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, (SecurityCheck) context.getValue("proxykey114"));
            recorder.addMethod((RuntimeValue) context.getValue("proxykey117"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", new String[0], (SecurityCheck) context.getValue("proxykey113"));
            recorder.addMethod((RuntimeValue) context.getValue("proxykey117"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", new String[0], (SecurityCheck) context.getValue("proxykey109"));
            recorder.addMethod((RuntimeValue) context.getValue("proxykey117"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", new String[]{"javax.interceptor.InvocationContext"}, (SecurityCheck) context.getValue("proxykey110"));
            recorder.addMethod((RuntimeValue) context.getValue("proxykey117"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", new String[0], (SecurityCheck) context.getValue("proxykey115"));
            // create runs after all eight addMethod calls, and its return value is not kept.
            recorder.create((RuntimeValue)context.getValue("proxykey117"));
        }

        public Object[] $quarkus$createArray() {
            return new Object[0];
        }
    }
