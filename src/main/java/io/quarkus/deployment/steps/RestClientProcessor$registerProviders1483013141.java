/*
 * Startup task that initializes the RESTEasy provider factory for the REST client from two sets of
 * provider class names. It fills providers with 52 distinct names and contributedProviders with 21
 * of them, then hands both sets, a true flag and the RuntimeValue under proxykey255 to
 * RestClientRecorder.initializeResteasyProviderFactory. It stores nothing in the StartupContext,
 * so that final call is its only effect.
 */
package io.quarkus.deployment.steps;

import io.quarkus.restclient.runtime.RestClientRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashSet;

/**
 * Deploying means naming the step in the context and then running deploy_0 with an empty argument
 * array.
 */
public class RestClientProcessor$registerProviders1483013141 implements StartupTask {

        @Override
        public void deploy(final StartupContext context) {
            // The step name is set before deploy_0, so it is already in the context when the
            // recorder call runs.
            context.setCurrentBuildStepName("RestClientProcessor.registerProviders");
            deploy_0(context, $quarkus$createArray());
        }

        public void deploy_0(StartupContext context, Object[] args) {
            // The recorder is local to this call and is not stored anywhere.
            RestClientRecorder recorder = new RestClientRecorder();
            // providers is a raw HashSet of fully qualified class names as Strings, not Class
            // objects, so no class is loaded here. A HashSet keeps no insertion order, so the
            // order of the add calls sets no order for whoever iterates it; a repeated name would
            // be kept once.
            HashSet providers = new HashSet();
            // Names come from the org.jboss.resteasy, io.quarkus and io.apicurio packages; both
            // the client and the server content-encoding annotation features are in the set.
            providers.add("org.jboss.resteasy.plugins.providers.IIOImageProvider");
            providers.add("org.jboss.resteasy.plugins.providers.sse.SseEventProvider");
            providers.add("org.jboss.resteasy.client.jaxrs.internal.CompletionStageRxInvokerProvider");
            providers.add("io.apicurio.common.apps.logging.audit.HttpRequestsAuditFilter");
            // ServerFormUrlEncodedProvider here and FormUrlEncodedProvider further down are
            // different classes from different packages, and both are added.
            providers.add("io.quarkus.resteasy.common.runtime.providers.ServerFormUrlEncodedProvider");
            providers.add("org.jboss.resteasy.plugins.providers.jackson.ResteasyJackson2Provider");
            // The two Jackson entries come from different packages, QuarkusJacksonSerializer from
            // io.quarkus and ResteasyJackson2Provider from org.jboss.resteasy; only the io.quarkus
            // one is contributed.
            providers.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer");
            // All four io.quarkus.resteasy.runtime.vertx readers and writers are in the
            // contributed set as well.
            providers.add("io.quarkus.resteasy.runtime.vertx.JsonArrayReader");
            // Seven exception mappers are listed, six from io.quarkus.resteasy.runtime and
            // RegistryExceptionMapper from io.apicurio, and all seven are contributed.
            providers.add("io.quarkus.resteasy.runtime.CompositeExceptionMapper");
            providers.add("io.apicurio.registry.rest.CompatibilityV1ApiRequestFilter");
            providers.add("org.jboss.resteasy.plugins.providers.MultiValuedParamConverterProvider");
            // PathFeatureHandler and PathTemplateInjectionFilter come from
            // io.quarkus.restclient.runtime, the recorder's own package, and both are contributed.
            providers.add("io.quarkus.restclient.runtime.PathFeatureHandler");
            providers.add("org.jboss.resteasy.plugins.providers.DefaultBooleanWriter");
            providers.add("io.quarkus.resteasy.runtime.SecurityContextFilter");
            providers.add("org.jboss.resteasy.plugins.providers.StringTextStar");
            providers.add("io.apicurio.registry.metrics.RestMetricsResponseFilter");
            providers.add("io.apicurio.registry.rest.RegistryExceptionMapper");
            providers.add("org.jboss.resteasy.plugins.providers.ReaderProvider");
            providers.add("org.jboss.resteasy.plugins.providers.DataSourceProvider");
            providers.add("io.apicurio.registry.content.ContentHandleMessageBodyWriter");
            providers.add("org.jboss.resteasy.plugins.providers.JaxrsFormProvider");
            providers.add("org.jboss.resteasy.plugins.providers.FileRangeWriter");
            providers.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver");
            providers.add("org.jboss.resteasy.plugins.providers.DefaultTextPlain");
            providers.add("io.quarkus.resteasy.runtime.vertx.JsonObjectWriter");
            providers.add("org.jboss.resteasy.plugins.providers.ReactiveStreamProvider");
            providers.add("org.jboss.resteasy.plugins.interceptors.CacheControlFeature");
            providers.add("org.jboss.resteasy.plugins.interceptors.ServerContentEncodingAnnotationFeature");
            providers.add("org.jboss.resteasy.plugins.providers.FormUrlEncodedProvider");
            providers.add("io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper");
            providers.add("org.jboss.resteasy.plugins.providers.CompletionStageProvider");
            providers.add("org.jboss.resteasy.plugins.interceptors.ClientContentEncodingAnnotationFeature");
            providers.add("org.jboss.resteasy.plugins.providers.DefaultNumberWriter");
            providers.add("org.jboss.resteasy.plugins.providers.SourceProvider");
            providers.add("io.apicurio.registry.metrics.health.readiness.ResponseTimeoutReadinessCheck");
            providers.add("org.jboss.resteasy.plugins.providers.jackson.UnrecognizedPropertyExceptionHandler");
            providers.add("io.quarkus.resteasy.runtime.vertx.JsonObjectReader");
            providers.add("org.jboss.resteasy.plugins.providers.FileProvider");
            providers.add("io.quarkus.resteasy.runtime.ForbiddenExceptionMapper");
            providers.add("org.jboss.resteasy.plugins.interceptors.MessageSanitizerContainerResponseFilter");
            providers.add("org.jboss.resteasy.plugins.providers.jackson.PatchMethodFilter");
            providers.add("io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper");
            providers.add("org.jboss.resteasy.plugins.providers.DocumentProvider");
            providers.add("org.jboss.resteasy.plugins.providers.ByteArrayProvider");
            providers.add("io.quarkus.resteasy.runtime.vertx.JsonArrayWriter");
            providers.add("io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper");
            providers.add("io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper");
            providers.add("io.quarkus.restclient.runtime.PathTemplateInjectionFilter");
            providers.add("org.jboss.resteasy.plugins.providers.StreamingOutputProvider");
            providers.add("org.jboss.resteasy.plugins.providers.sse.SseEventSinkInterceptor");
            providers.add("org.jboss.resteasy.plugins.providers.AsyncStreamingOutputProvider");
            providers.add("org.jboss.resteasy.plugins.providers.InputStreamProvider");
            // contributedProviders is a subset of providers: each of its 21 names is also added
            // above. The 31 names found only in providers are all org.jboss.resteasy classes
            // except io.quarkus.resteasy.common.runtime.providers.ServerFormUrlEncodedProvider,
            // and no contributed name is from org.jboss.resteasy.
            HashSet contributedProviders = new HashSet();
            // Adding a name here without adding it to providers would break that subset relation,
            // which every current entry keeps.
            contributedProviders.add("io.quarkus.resteasy.runtime.ForbiddenExceptionMapper");
            contributedProviders.add("io.quarkus.resteasy.runtime.CompositeExceptionMapper");
            contributedProviders.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver");
            contributedProviders.add("io.apicurio.registry.rest.CompatibilityV1ApiRequestFilter");
            contributedProviders.add("io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper");
            contributedProviders.add("io.quarkus.resteasy.runtime.vertx.JsonObjectWriter");
            contributedProviders.add("io.quarkus.restclient.runtime.PathFeatureHandler");
            contributedProviders.add("io.quarkus.resteasy.runtime.SecurityContextFilter");
            contributedProviders.add("io.quarkus.resteasy.runtime.vertx.JsonArrayWriter");
            contributedProviders.add("io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper");
            contributedProviders.add("io.apicurio.registry.metrics.RestMetricsResponseFilter");
            contributedProviders.add("io.apicurio.common.apps.logging.audit.HttpRequestsAuditFilter");
            contributedProviders.add("io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper");
            contributedProviders.add("io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper");
            contributedProviders.add("io.apicurio.registry.rest.RegistryExceptionMapper");
            contributedProviders.add("io.quarkus.restclient.runtime.PathTemplateInjectionFilter");
            contributedProviders.add("io.apicurio.registry.metrics.health.readiness.ResponseTimeoutReadinessCheck");
            contributedProviders.add("io.apicurio.registry.content.ContentHandleMessageBodyWriter");
            contributedProviders.add("io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer");
            contributedProviders.add("io.quarkus.resteasy.runtime.vertx.JsonArrayReader");
            contributedProviders.add("io.quarkus.resteasy.runtime.vertx.JsonObjectReader");
            // proxykey255 is stored by ResteasyCommonProcessor.setupResteasyInjection, which must
            // have run before this task. The true flag and both sets are passed to
            // initializeResteasyProviderFactory as they are.
            recorder.initializeResteasyProviderFactory((RuntimeValue)context.getValue("proxykey255"), true, providers, contributedProviders);
        }

        /**
         * The array is empty and deploy_0 reads none of its elements; args exists only as a
         * parameter.
         */
        public Object[] $quarkus$createArray() {
            return new Object[0];
        }
    }
