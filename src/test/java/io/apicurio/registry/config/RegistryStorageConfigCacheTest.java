/*
 * Checks RegistryStorageConfigCache.valid, which tells whether a string parses as the given type.
 */
package io.apicurio.registry.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RegistryStorageConfigCacheTest {

    @Test
    void valuesParseAsTheirType() {
        assertTrue(RegistryStorageConfigCache.valid(Boolean.class, "TRUE"));
        assertFalse(RegistryStorageConfigCache.valid(Boolean.class, "yes"));
        assertTrue(RegistryStorageConfigCache.valid(Integer.class, "1000"));
        // 3000000000 exceeds Integer.MAX_VALUE of 2147483647, so it fails as Integer yet passes as
        // Long; a unit suffix such as 30s fails as Long.
        assertFalse(RegistryStorageConfigCache.valid(Integer.class, "3000000000"));
        assertTrue(RegistryStorageConfigCache.valid(Long.class, "3000000000"));
        assertFalse(RegistryStorageConfigCache.valid(Long.class, "30s"));
        // null fails even for String.
        assertFalse(RegistryStorageConfigCache.valid(String.class, null));
    }
}
