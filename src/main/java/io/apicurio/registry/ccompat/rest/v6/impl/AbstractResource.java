/*
 * Base for the schema-registry compatible v6 resources, which maps that API onto registry storage.
 * Every subject is an artifact in the group default, versions are addressed by their versionOrder,
 * and a schema's id is its content id, or its global id in legacy id mode. register ties the
 * helpers together: references resolves each named reference to a version, schema checks and
 * parses the text with those references, and find looks for an equal schema already under the
 * subject. Only when there is none and the mode is not READONLY is a version or artifact created,
 * together with its references, in one transaction. Errors are JAX-RS responses whose JSON body
 * carries an error_code and a message.
 */
package io.apicurio.registry.ccompat.rest.v6.impl;

import io.apicurio.registry.config.RegistryStorageConfigCache;
import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.content.ContentTypes;
import io.apicurio.registry.services.ArtifactService;
import io.apicurio.registry.storage.ArtifactNotFoundException;
import io.apicurio.registry.storage.RegistryStorage;
import io.apicurio.registry.storage.RegistryStorage.Version;
import io.apicurio.registry.storage.VersionNotFoundException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * What the schema-registry compatible resources share: a subject is an artifact of the default
 * group, a schema id is the content id (the global id in legacy id mode).
 */
public abstract class AbstractResource {

    static final String GROUP = "default";
    /**
     * The schema types accepted on input. A request without a schemaType counts as AVRO.
     */
    static final List<String> TYPES = List.of("JSON", "PROTOBUF", "AVRO");
    /** The media types of this API's clients, answered as application/json is. */
    public static final String V1_JSON = "application/vnd.schemaregistry.v1+json";
    public static final String JSON = "application/vnd.schemaregistry+json";

    @Inject
    protected RegistryStorage storage;

    @Inject
    ArtifactService artifacts;

    @Inject
    RegistryStorageConfigCache config;

    /**
     * Read on each call, so every id this class computes follows the current setting.
     */
    boolean legacyIds() {
        return config.getBoolean("registry.ccompat.legacy-id-mode.enabled");
    }

    long id(Version version) {
        // With legacy mode off, a version with content id 7 and global id 12 is answered as id 7;
        // with it on, as id 12.
        return legacyIds() ? version.globalId() : version.contentId();
    }

    /** The subject versions whose schema has the id. */
    List<Version> versionsById(long id) {
        // The compared column follows legacyIds, so lookups match the ids that id() hands out.
        return storage.versions(" AND v.group_id = ?" + (legacyIds() ? " AND v.global_id = ?" : " AND v.content_id = ?"), GROUP, id);
    }

    /** The request's schema with the contents of its references: 42201 when it is missing, of an unknown type or does not parse. */
    ContentHandle schema(Map<String, Object> request, Map<String, Version> references) {
        // Checked before any storage access.
        if (request == null || request.get("schema") == null) {
            throw error(422, 42201, "Invalid schema: a schema is needed.");
        }
        // The reference contents are attached before parsing, so a schema that names other schemas
        // can be parsed with them.
        ContentHandle schema = ContentHandle.create(String.valueOf(request.get("schema"))).withReferences(storage.contents(references.values()));
        try {
            // Thrown inside the try so that an unknown type gets the same 42201 answer as a parse
            // error. For example, schemaType XML gives "Invalid schema: the schema type is one of
            // [JSON, PROTOBUF, AVRO], not XML".
            if (!TYPES.contains(type(request))) {
                throw new IllegalArgumentException("the schema type is one of " + TYPES + ", not " + type(request));
            }
            ContentTypes.parse(type(request), schema);
        } catch (Exception e) {
            // Any exception from the type check or the parse becomes a 422 with code 42201.
            throw error(422, 42201, "Invalid schema: " + e.getMessage());
        }
        return schema;
    }

    /** The versions that the request's references name: 42201 when one does not exist. */
    Map<String, Version> references(Map<String, Object> request) {
        Map<String, Version> references = new LinkedHashMap<>();
        // A missing or non-list references field yields an empty map.
        if (request != null && request.get("references") instanceof List<?> list) {
            for (Object item : list) {
                try {
                    // An item that is not a map throws ClassCastException here. A missing name,
                    // subject or version becomes the string "null".
                    Map<?, ?> reference = (Map<?, ?>) item;
                    // Keys are the reference names in request order. A repeated name keeps its
                    // first position but takes the later version.
                    references.put(String.valueOf(reference.get("name")), version(String.valueOf(reference.get("subject")), String.valueOf(reference.get("version"))));
                } catch (ClassCastException | NotFoundException e) {
                    throw error(422, 42201, "Invalid reference " + item + ": " + e.getMessage());
                }
            }
        }
        return references;
    }

    static String type(Map<String, Object> request) {
        // Any value other than null is taken in its string form.
        return request.get("schemaType") == null ? "AVRO" : String.valueOf(request.get("schemaType"));
    }

    /** The version of the subject that holds this schema (by canonical hash if so set), or null. */
    Version find(String subject, String type, ContentHandle schema) {
        boolean canonical = config.getBoolean("registry.ccompat.use-canonical-hash");
        // With canonical hashing on, the type's canonical hash is compared with each stored
        // canonical hash. Otherwise the SHA-256 of the raw bytes is compared with the stored
        // content hash.
        String hash = canonical ? ContentTypes.canonicalHash(type, schema) : ContentTypes.sha256(schema.bytes());
        // Loads each version's content in turn and returns the first match in listVersions order,
        // or null when none matches.
        return storage.listVersions(GROUP, subject).stream().filter(v -> {
            RegistryStorage.Content content = storage.getContent(v.contentId());
            return hash.equals(canonical ? content.canonicalHash() : content.contentHash());
        }).findFirst().orElse(null);
    }

    /** The subject's version by the number that this API lists, or -1 or latest. */
    Version version(String subject, String version) {
        // Both -1 and latest name the newest version.
        if ("-1".equals(version) || "latest".equals(version)) {
            return storage.getLatestVersion(GROUP, subject);
        }
        // Any other string must equal a versionOrder exactly, so "3" matches order 3 but "03" does
        // not. When nothing matches, VersionNotFoundException is thrown.
        return storage.listVersions(GROUP, subject).stream().filter(v -> String.valueOf(v.versionOrder()).equals(version)).findFirst()
                .orElseThrow(() -> new VersionNotFoundException(GROUP, subject, version));
    }

    Map<String, Object> schemaJson(Version version) {
        Map<String, Object> schema = new LinkedHashMap<>();
        schema.put("subject", version.artifactId());
        schema.put("version", version.versionOrder());
        schema.put("id", id(version));
        schema.put("schema", storage.getContent(version.contentId()).content().content());
        // schemaType is left out for AVRO, matching how a request without it is read.
        if (!"AVRO".equals(version.type())) {
            schema.put("schemaType", version.type());
        }
        // References are looked up by global id, so each version reports its own.
        Map<String, Version> references = storage.getReferences(version.globalId());
        if (!references.isEmpty()) {
            schema.put("references", references.entrySet().stream()
                    .map(r -> Map.of("name", r.getKey(), "subject", r.getValue().artifactId(), "version", r.getValue().versionOrder())).toList());
        }
        return schema;
    }

    /** Registers the schema under the subject, or returns the id it already has there. */
    long register(String subject, Map<String, Object> request) {
        Map<String, Version> references = references(request);
        ContentHandle schema = schema(request, references);
        String type = type(request);
        // An equal schema already under the subject returns its existing id without any write, so
        // registering it again is idempotent.
        Version existing = storage.artifactExists(GROUP, subject) ? find(subject, type, schema) : null;
        if (existing != null) {
            return id(existing);
        }
        // Only new schemas are refused in read-only mode, with a 422 and code 42205.
        if ("READONLY".equals(mode())) {
            throw error(422, 42205, "The registry is in read-only mode.");
        }
        // The artifact check is repeated inside the transaction. The new version and its
        // references are written together, and a new artifact takes its type from the request.
        return id(storage.inTransaction(() -> {
            Version created = storage.artifactExists(GROUP, subject) ? artifacts.addVersion(GROUP, subject, null, schema, artifacts.user())
                    : artifacts.create(GROUP, subject, type, null, schema, "FAIL", artifacts.user());
            storage.createReferences(created.globalId(), references);
            return created;
        }));
    }

    String mode() {
        // An unset mode means READWRITE.
        String mode = config.get("registry.ccompat.mode");
        return mode == null ? "READWRITE" : mode;
    }

    void subjectExists(String subject) {
        // Resources call this before reading or changing subject-level data, so an unknown subject
        // fails first.
        if (!storage.artifactExists(GROUP, subject)) {
            throw new ArtifactNotFoundException(GROUP, subject);
        }
    }

    /**
     * Returned instead of thrown, so callers write throw error(...). The body is, for example,
     * {"error_code": 42201, "message": ...} with the given HTTP status.
     */
    protected static WebApplicationException error(int status, int code, String message) {
        return new WebApplicationException(message, Response.status(status).type(MediaType.APPLICATION_JSON)
                .entity(Map.of("error_code", code, "message", message)).build());
    }
}
