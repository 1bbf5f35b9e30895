package io.apicurio.registry.ccompat.rest.v6.impl;

import io.apicurio.registry.config.RegistryStorageConfigCache;
import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.content.ContentTypes;
import io.apicurio.registry.services.ArtifactService;
import io.apicurio.registry.storage.ArtifactNotFoundException;
import io.apicurio.registry.storage.RegistryStorage;
import io.apicurio.registry.storage.RegistryStorage.Version;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * What the schema-registry compatible resources share: a subject is an artifact of the default
 * group, a schema id is the content id (the global id in legacy id mode).
 */
public abstract class AbstractResource {

    static final String GROUP = "default";

    @Inject
    protected RegistryStorage storage;

    @Inject
    ArtifactService artifacts;

    @Inject
    RegistryStorageConfigCache config;

    boolean legacyIds() {
        return config.getBoolean("registry.ccompat.legacy-id-mode.enabled");
    }

    long id(Version version) {
        return legacyIds() ? version.globalId() : version.contentId();
    }

    /** The subject versions whose schema has the id. */
    List<Version> versionsById(long id) {
        return storage.versions(" AND v.group_id = ?" + (legacyIds() ? " AND v.global_id = ?" : " AND v.content_id = ?"), GROUP, id);
    }

    static ContentHandle schema(Map<String, Object> request) {
        return ContentHandle.create(String.valueOf(request.get("schema")));
    }

    static String type(Map<String, Object> request) {
        return request.get("schemaType") == null ? "AVRO" : String.valueOf(request.get("schemaType"));
    }

    /** The version of the subject that holds this schema (by canonical hash if so set), or null. */
    Version find(String subject, String type, ContentHandle schema) {
        boolean canonical = config.getBoolean("registry.ccompat.use-canonical-hash");
        String hash = canonical ? ContentTypes.canonicalHash(type, schema) : ContentTypes.sha256(schema.bytes());
        return storage.listVersions(GROUP, subject).stream().filter(v -> {
            RegistryStorage.Content content = storage.getContent(v.contentId());
            return hash.equals(canonical ? content.canonicalHash() : content.contentHash());
        }).findFirst().orElse(null);
    }

    Version version(String subject, String version) {
        return storage.getVersion(GROUP, subject, "-1".equals(version) ? "latest" : version);
    }

    Map<String, Object> schemaJson(Version version) {
        Map<String, Object> schema = new LinkedHashMap<>();
        schema.put("subject", version.artifactId());
        schema.put("version", version.versionOrder());
        schema.put("id", id(version));
        schema.put("schema", storage.getContent(version.contentId()).content().content());
        if (!"AVRO".equals(version.type())) {
            schema.put("schemaType", version.type());
        }
        return schema;
    }

    /** Registers the schema under the subject, or returns the id it already has there. */
    long register(String subject, Map<String, Object> request) {
        ContentHandle schema = schema(request);
        String type = type(request);
        Version existing = storage.artifactExists(GROUP, subject) ? find(subject, type, schema) : null;
        if (existing != null) {
            return id(existing);
        }
        if ("READONLY".equals(mode())) {
            throw error(422, 42205, "The registry is in read-only mode.");
        }
        return id(storage.artifactExists(GROUP, subject) ? artifacts.addVersion(GROUP, subject, null, schema, null)
                : artifacts.create(GROUP, subject, type, null, schema, "FAIL", null));
    }

    String mode() {
        String mode = config.get("registry.ccompat.mode");
        return mode == null ? "READWRITE" : mode;
    }

    void subjectExists(String subject) {
        if (!storage.artifactExists(GROUP, subject)) {
            throw new ArtifactNotFoundException(GROUP, subject);
        }
    }

    protected static WebApplicationException error(int status, int code, String message) {
        return new WebApplicationException(message, Response.status(status).type(MediaType.APPLICATION_JSON)
                .entity(Map.of("error_code", code, "message", message)).build());
    }
}
