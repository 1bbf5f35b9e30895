/*
 * Builds a list of dynamic configuration property definitions and hands it to the recorder, whose
 * result is stored under "proxykey120". Each definition gets a name, a string default, a label, a
 * description, a value type resolved by class name and, in some cases, prerequisites. Every
 * definition follows the same order: construct, set the fields, then add it to the list. Any
 * exception from the class lookups propagates unchanged through rethrow.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;

public class ConfigIndexProcessor$syntheticBean1199771296 implements StartupTask
{
    @Override
    public void deploy(final StartupContext ctx) {
        ctx.setCurrentBuildStepName("ConfigIndexProcessor.syntheticBean");
        Object[] array = $quarkus$createArray();
        deploy_0(ctx, array);
    }

    public void deploy_0(final StartupContext ctx, final Object[] arr) {
        // The try block is needed because Class.forName declares the checked
        // ClassNotFoundException; the catch hands every Throwable to rethrow, so deploy_0 needs no
        // throws clause.
        try {
            apicurio.common.app.components.config.index.DynamicPropertiesInfoRecorder recorder = new apicurio.common.app.components.config.index.DynamicPropertiesInfoRecorder();
            // The initial capacity of 12 matches the twelve add calls below, so the list never has
            // to grow while it is filled.
            ArrayList list = new ArrayList(12);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef basicAuthDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            // Defaults are strings even for typed properties: "false" pairs with the Boolean type
            // set below, just as "1000" later pairs with Integer and "30" with Long.
            basicAuthDef.setDefaultValue("false");
            basicAuthDef.setName("app.authn.basic-auth-client-credentials.enabled");
            basicAuthDef.setDescription("When selected, users are permitted to authenticate using HTTP basic authentication (in addition to OAuth).");
            basicAuthDef.setLabel("HTTP basic authentication");
            // Passing true with the current thread's context class loader both loads and
            // initializes the class in that loader.
            basicAuthDef.setType(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            // Each requirement is a "property=value" string; this one ties the setting to
            // app.authn.enabled being true.
            basicAuthDef.setRequires(new String[] {"app.authn.enabled=true"});
            list.add(basicAuthDef);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef artifactDeletionDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            artifactDeletionDef.setDefaultValue("false");
            artifactDeletionDef.setName("registry.rest.artifact.deletion.enabled");
            artifactDeletionDef.setDescription("When selected, users are permitted to delete artifact versions.");
            artifactDeletionDef.setLabel("Delete artifact version");
            artifactDeletionDef.setType(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            // There is no setRequires call here, so this definition has no prerequisites, unlike
            // the basic-auth definition above.
            list.add(artifactDeletionDef);
            // This definition repeats the name, default, label, description and requirement of the
            // first one; the ArrayList keeps both, so initializePropertiesInfo receives two
            // entries with that name.
            io.apicurio.common.apps.config.DynamicConfigPropertyDef basicAuthRepeatDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            basicAuthRepeatDef.setDefaultValue("false");
            basicAuthRepeatDef.setName("app.authn.basic-auth-client-credentials.enabled");
            basicAuthRepeatDef.setDescription("When selected, users are permitted to authenticate using HTTP basic authentication (in addition to OAuth).");
            basicAuthRepeatDef.setLabel("HTTP basic authentication");
            basicAuthRepeatDef.setType(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            basicAuthRepeatDef.setRequires(new String[] {"app.authn.enabled=true"});
            list.add(basicAuthRepeatDef);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef uiReadOnlyDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            uiReadOnlyDef.setDefaultValue("false");
            uiReadOnlyDef.setName("registry.ui.features.readOnly");
            uiReadOnlyDef.setDescription("When selected, the Service Registry web console is set to read-only, preventing create, read, update, or delete operations.");
            uiReadOnlyDef.setLabel("UI read-only mode");
            // The read-only UI setting also has no setRequires call and carries no prerequisites.
            uiReadOnlyDef.setType(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            list.add(uiReadOnlyDef);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef anonymousReadDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            anonymousReadDef.setDefaultValue("false");
            anonymousReadDef.setName("registry.auth.anonymous-read-access.enabled");
            anonymousReadDef.setDescription("When selected, requests from anonymous users (requests without any credentials) are granted read-only access.");
            anonymousReadDef.setLabel("Anonymous read access");
            anonymousReadDef.setType(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            // Anonymous read access lists registry.auth.enabled, not the app.authn.enabled flag
            // that the basic-auth definitions require.
            anonymousReadDef.setRequires(new String[] {"registry.auth.enabled=true"});
            list.add(anonymousReadDef);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef authenticatedReadDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            authenticatedReadDef.setDefaultValue("false");
            authenticatedReadDef.setName("registry.auth.authenticated-read-access.enabled");
            authenticatedReadDef.setDescription("When selected, requests from any authenticated user are granted at least read-only access.");
            authenticatedReadDef.setLabel("Authenticated read access");
            authenticatedReadDef.setType(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            // Two "property=value" requirements are listed here: authentication enabled and
            // role-based authorization set to true.
            authenticatedReadDef.setRequires(new String[] {"registry.auth.enabled=true", "registry.auth.role-based-authorization=true"});
            list.add(authenticatedReadDef);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef ownerOnlyDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            ownerOnlyDef.setDefaultValue("false");
            ownerOnlyDef.setName("registry.auth.owner-only-authorization");
            ownerOnlyDef.setDescription("When selected, Service Registry allows only the artifact owner (creator) to modify an artifact.");
            ownerOnlyDef.setLabel("Artifact owner-only authorization");
            ownerOnlyDef.setType(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            // Owner-only authorization lists only registry.auth.enabled=true; the group variant
            // below adds this property itself as its second requirement.
            ownerOnlyDef.setRequires(new String[] {"registry.auth.enabled=true"});
            list.add(ownerOnlyDef);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef groupOwnerOnlyDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            groupOwnerOnlyDef.setDefaultValue("false");
            groupOwnerOnlyDef.setName("registry.auth.owner-only-authorization.limit-group-access");
            groupOwnerOnlyDef.setDescription("When selected, Service Registry allows only the artifact group owner (creator) to modify an artifact group.");
            groupOwnerOnlyDef.setLabel("Artifact group owner-only authorization");
            groupOwnerOnlyDef.setType(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            // The requirements form a chain: this entry needs
            // registry.auth.owner-only-authorization=true, and that property, defined just above,
            // in turn requires registry.auth.enabled=true.
            groupOwnerOnlyDef.setRequires(new String[] {"registry.auth.enabled=true", "registry.auth.owner-only-authorization=true"});
            list.add(groupOwnerOnlyDef);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef canonicalHashDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            canonicalHashDef.setDefaultValue("false");
            canonicalHashDef.setName("registry.ccompat.use-canonical-hash");
            canonicalHashDef.setDescription("When selected, the Schema Registy compatibility API uses the canonical hash instead of the regular hash of the content.");
            canonicalHashDef.setLabel("Canonical hash mode (compatibility API)");
            canonicalHashDef.setType(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            list.add(canonicalHashDef);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef legacyIdDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            legacyIdDef.setDefaultValue("false");
            // Legacy ID mode, like canonical hash mode above, is a ccompat setting with no
            // prerequisites.
            legacyIdDef.setName("registry.ccompat.legacy-id-mode.enabled");
            legacyIdDef.setDescription("When selected, the Schema Registry compatibility API uses global ID instead of content ID for artifact identifiers.");
            legacyIdDef.setLabel("Legacy ID mode (compatibility API)");
            legacyIdDef.setType(Class.forName("java.lang.Boolean", true, Thread.currentThread().getContextClassLoader()));
            list.add(legacyIdDef);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef maxSubjectsDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            // This is one of only two non-Boolean definitions; according to its description, the
            // default "1000" caps the /subjects endpoint at 1000 returned subjects, and the value
            // uses the Integer type set below.
            maxSubjectsDef.setDefaultValue("1000");
            maxSubjectsDef.setName("registry.ccompat.max-subjects");
            maxSubjectsDef.setDescription("Determines the maximum number of Subjects that will be returned by the ccompat API (for the '/subjects' endpoint).");
            maxSubjectsDef.setLabel("Maximum number of Subjects returned (compatibility API)");
            maxSubjectsDef.setType(Class.forName("java.lang.Integer", true, Thread.currentThread().getContextClassLoader()));
            list.add(maxSubjectsDef);
            io.apicurio.common.apps.config.DynamicConfigPropertyDef downloadTtlDef = new io.apicurio.common.apps.config.DynamicConfigPropertyDef();
            // The description gives the unit as seconds, so the default "30" means a download link
            // expires 30 seconds after it is generated; the type is Long.
            downloadTtlDef.setDefaultValue("30");
            downloadTtlDef.setName("registry.download.href.ttl");
            downloadTtlDef.setDescription("The number of seconds that a generated link to a .zip download file is active before expiring.");
            downloadTtlDef.setLabel("Download link expiry");
            downloadTtlDef.setType(Class.forName("java.lang.Long", true, Thread.currentThread().getContextClassLoader()));
            list.add(downloadTtlDef);
            // The recorder gets the list only after all twelve definitions have been added, and
            // its result is stored under "proxykey120".
            ctx.putValue("proxykey120", recorder.initializePropertiesInfo(list));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[0];
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) t;
    }
}
