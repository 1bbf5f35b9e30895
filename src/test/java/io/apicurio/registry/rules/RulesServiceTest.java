/*
 * Unit-tests RulesService.compatibility and ContentTypes directly, without a server, using three
 * small Avro records built by record(). compatibility returns null when new content passes the
 * named level against the listed earlier versions, and a non-null result when it does not.
 * AB_DEFAULT adds a defaulted field to A, while C shares no field with A. The last test checks
 * type detection from content and that the canonical JSON hash ignores key order and whitespace.
 */
package io.apicurio.registry.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.content.ContentTypes;

import java.util.List;

import org.junit.jupiter.api.Test;

class RulesServiceTest {

    static ContentHandle record(String fields) {
        return ContentHandle.create("{\"type\":\"record\",\"name\":\"R\",\"fields\":[" + fields + "]}");
    }

    static final ContentHandle A = record("{\"name\":\"a\",\"type\":\"string\"}");
    static final ContentHandle AB_DEFAULT = record("{\"name\":\"a\",\"type\":\"string\"},{\"name\":\"b\",\"type\":\"int\",\"default\":0}");
    static final ContentHandle C = record("{\"name\":\"c\",\"type\":\"int\"}");

    @Test
    void compatibilityLevels() {
        // FULL needs both directions; adding b with a default works whichever side reads.
        assertNull(RulesService.compatibility("FULL", "AVRO", List.of(A), AB_DEFAULT));
        assertNull(RulesService.compatibility("BACKWARD", "AVRO", List.of(AB_DEFAULT), A));
        // BACKWARD: C, used as the reader, needs field c, which data written with A lacks and
        // which has no default, so the check fails.
        assertNotNull(RulesService.compatibility("BACKWARD", "AVRO", List.of(A), C));
        // FORWARD: the older C must read data written with A, and the same missing field c makes
        // it fail.
        assertNotNull(RulesService.compatibility("FORWARD", "AVRO", List.of(C), A));
        assertNotNull(RulesService.compatibility("FULL", "AVRO", List.of(C), A));
    }

    @Test
    void transitiveChecksEveryVersionOthersTheLatest() {
        // The last list element is treated as the latest. Plain FORWARD compares only A with A and
        // passes, while the transitive levels also compare with C and fail.
        assertNull(RulesService.compatibility("FORWARD", "AVRO", List.of(C, A), A));
        assertNotNull(RulesService.compatibility("FORWARD_TRANSITIVE", "AVRO", List.of(C, A), A));
        assertNotNull(RulesService.compatibility("BACKWARD_TRANSITIVE", "AVRO", List.of(C, A), A));
    }

    @Test
    void noneAndOtherTypesPass() {
        assertNull(RulesService.compatibility("NONE", "AVRO", List.of(A), C));
        // Only AVRO is checked, so JSON passes even with content that would fail as Avro.
        assertNull(RulesService.compatibility("BACKWARD", "JSON", List.of(A), C));
        // With no earlier versions there is nothing to compare against, so any content passes.
        assertNull(RulesService.compatibility("BACKWARD", "AVRO", List.of(), C));
    }

    @Test
    void typeGuessAndCanonicalForm() {
        assertEquals("AVRO", ContentTypes.guess(A));
        assertEquals("OPENAPI", ContentTypes.guess(ContentHandle.create("{\"openapi\":\"3.0.0\"}")));
        assertEquals("JSON", ContentTypes.guess(ContentHandle.create("{\"$schema\":\"x\"}")));
        assertEquals("PROTOBUF", ContentTypes.guess(ContentHandle.create("syntax = \"proto3\"; message M {}")));
        assertEquals("XML", ContentTypes.guess(ContentHandle.create("<a/>")));
        // The two inputs differ only in key order and spacing, so equal hashes show the JSON
        // canonical form sorts keys and drops whitespace.
        assertEquals(ContentTypes.canonicalHash("JSON", ContentHandle.create("{\"b\":1, \"a\":2}")),
                ContentTypes.canonicalHash("JSON", ContentHandle.create("{\"a\":2,\"b\":1}")));
    }
}
