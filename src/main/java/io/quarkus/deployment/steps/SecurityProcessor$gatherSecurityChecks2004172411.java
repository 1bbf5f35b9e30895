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
            // Each permitAll, authenticated and denyAll check is created twice under separate
            // keys. One goes to the interceptor's <init> entry and the other to its intercept
            // entry.
            context.putValue("proxykey109", recorder.permitAll());
            context.putValue("proxykey110", recorder.permitAll());
            context.putValue("proxykey111", recorder.authenticated());
            context.putValue("proxykey112", recorder.authenticated());
            context.putValue("proxykey113", recorder.denyAll());
            context.putValue("proxykey114", recorder.denyAll());
            // rolesAllowed gets a single empty role name. Unlike the other checks, proxykey115 is
            // shared by both RolesAllowedInterceptor entries.
            context.putValue("proxykey115", recorder.rolesAllowed(new String[]{""}));
            // The builder is stored once, and every addMethod below reads the same one back from
            // proxykey117.
            context.putValue("proxykey117", recorder.newBuilder());
            // params lists the parameter type names. intercept takes InvocationContext and <init>
            // takes none, which tells the two entries per interceptor apart.
            String[] params1 = new String[]{"javax.interceptor.InvocationContext"};
            Object builder1 = context.getValue("proxykey117");
            Object check1 = context.getValue("proxykey112");
            recorder.addMethod((RuntimeValue)builder1, "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", params1, (SecurityCheck)check1);
            String[] params2 = new String[0];
            Object builder2 = context.getValue("proxykey117");
            Object check2 = context.getValue("proxykey111");
            recorder.addMethod((RuntimeValue)builder2, "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", params2, (SecurityCheck)check2);
            String[] params3 = new String[]{"javax.interceptor.InvocationContext"};
            Object builder3 = context.getValue("proxykey117");
            Object check3 = context.getValue("proxykey115");
            recorder.addMethod((RuntimeValue)builder3, "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", params3, (SecurityCheck)check3);
            String[] params4 = new String[]{"javax.interceptor.InvocationContext"};
            Object builder4 = context.getValue("proxykey117");
            Object check4 = context.getValue("proxykey114");
            recorder.addMethod((RuntimeValue)builder4, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", params4, (SecurityCheck)check4);
            String[] params5 = new String[0];
            Object builder5 = context.getValue("proxykey117");
            Object check5 = context.getValue("proxykey113");
            recorder.addMethod((RuntimeValue)builder5, "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", params5, (SecurityCheck)check5);
            String[] params6 = new String[0];
            Object builder6 = context.getValue("proxykey117");
            Object check6 = context.getValue("proxykey109");
            recorder.addMethod((RuntimeValue)builder6, "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", params6, (SecurityCheck)check6);
            String[] params7 = new String[]{"javax.interceptor.InvocationContext"};
            Object builder7 = context.getValue("proxykey117");
            Object check7 = context.getValue("proxykey110");
            recorder.addMethod((RuntimeValue)builder7, "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", params7, (SecurityCheck)check7);
            String[] params8 = new String[0];
            Object builder8 = context.getValue("proxykey117");
            Object check8 = context.getValue("proxykey115");
            recorder.addMethod((RuntimeValue)builder8, "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", params8, (SecurityCheck)check8);
            // create runs after all eight addMethod calls on the builder under proxykey117. Any
            // registration moved below this line would come after create.
            recorder.create((RuntimeValue)context.getValue("proxykey117"));
        }

        public Object[] $quarkus$createArray() {
            return new Object[0];
        }
    }
