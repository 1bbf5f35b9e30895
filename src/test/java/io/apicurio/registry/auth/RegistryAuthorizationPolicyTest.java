/*
 * Checks the access level that RegistryAuthorizationPolicy.level gives a path and HTTP method,
 * with null where the policy names no level.
 */
package io.apicurio.registry.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.apicurio.registry.auth.RegistryAuthorizationPolicy.Level;

import org.junit.jupiter.api.Test;

class RegistryAuthorizationPolicyTest {

    @Test
    void levelOfEachCall() {
        // Health, the bare v2 API root and the console's config.js all come back null for GET.
        assertNull(RegistryAuthorizationPolicy.level("/health/ready", "GET"));
        assertNull(RegistryAuthorizationPolicy.level("/apis/registry/v2", "GET"));
        assertNull(RegistryAuthorizationPolicy.level("/ui/config.js", "GET"));
        assertEquals(Level.READ, RegistryAuthorizationPolicy.level("/apis/ccompat/v7/subjects", "GET"));
        assertEquals(Level.WRITE, RegistryAuthorizationPolicy.level("/apis/cncf/v0/schemagroups/g", "PUT"));
        // Admin paths are ADMIN even for GET, and v1 rule deletion is ADMIN too.
        assertEquals(Level.ADMIN, RegistryAuthorizationPolicy.level("/apis/registry/v2/admin/loggers", "GET"));
        assertEquals(Level.ADMIN, RegistryAuthorizationPolicy.level("/apis/registry/v1/rules/VALIDITY", "DELETE"));
        // The unversioned /api prefix splits the same way: rules give ADMIN on GET, and artifact
        // creation gives WRITE.
        assertEquals(Level.ADMIN, RegistryAuthorizationPolicy.level("/api/rules", "GET"));
        assertEquals(Level.WRITE, RegistryAuthorizationPolicy.level("/api/artifacts", "POST"));
    }
}
