/*
 * Holds the write path for artifacts and versions shared by the REST resources. create and
 * addVersion each reject blank content, check ownership, run RulesService.applyRules for the
 * content's type, and then store the content with its canonical hash. Owner-only authorization
 * needs registry.auth.enabled at startup plus flags read from the config cache on each call.
 * Owners are compared as principal names, where null stands for an anonymous caller.
 */
package io.apicurio.registry.services;

import io.apicurio.registry.config.RegistryStorageConfigCache;
import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.content.ContentTypes;
import io.apicurio.registry.rules.RulesService;
import io.apicurio.registry.storage.ArtifactAlreadyExistsException;
import io.apicurio.registry.storage.RegistryStorage;
import io.apicurio.registry.storage.RegistryStorage.Version;
import io.quarkus.security.identity.SecurityIdentity;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.ws.rs.BadRequestException;
import javax.ws.rs.ForbiddenException;

import org.eclipse.microprofile.config.inject.ConfigProperty;

/**
 * Creates artifacts and versions through the rules, for every API.
 */
@ApplicationScoped
public class ArtifactService {

    @Inject
    RegistryStorage storage;

    @Inject
    RulesService rules;

    @Inject
    RegistryStorageConfigCache config;

    @Inject
    SecurityIdentity identity;

    @ConfigProperty(name = "registry.auth.enabled")
    boolean authEnabled;

    public String user() {
        // Returns null for anonymous callers, so artifacts they create have a null owner, and
        // Objects.equals later matches that owner with any anonymous caller.
        return identity.isAnonymous() ? null : identity.getPrincipal().getName();
    }

    boolean ownerOnly(String property) {
        // All three must be true: auth enabled, the owner-only flag, and the given property. The
        // last two are read from the config cache on every call.
        return authEnabled && config.getBoolean("registry.auth.owner-only-authorization") && config.getBoolean(property);
    }

    /** With owner-only authorization on, only the artifact's creator may change it. */
    public void checkOwner(String groupId, String artifactId) {
        // The artifact is looked up only when owner-only authorization is on.
        if (ownerOnly("registry.auth.owner-only-authorization") && !Objects.equals(storage.getArtifact(groupId, artifactId).owner(), user())) {
            throw new ForbiddenException("Only the owner of artifact " + artifactId + " may change it.");
        }
    }

    /**
     * Creates an artifact (id generated when null, type guessed when null); when it exists,
     * ifExists decides: FAIL, UPDATE (new version), RETURN (the latest), RETURN_OR_UPDATE.
     */
    public Version create(String groupId, String artifactId, String type, String version, ContentHandle content, String ifExists, String owner) {
        notEmpty(content);
        // A null or blank artifact id is replaced by a random UUID.
        String id = artifactId == null || artifactId.isBlank() ? UUID.randomUUID().toString() : artifactId;
        // When the artifact exists and ifExists is null or FAIL, this branch is skipped and the
        // check below throws ArtifactAlreadyExistsException.
        if (storage.artifactExists(groupId, id) && ifExists != null && !"FAIL".equals(ifExists)) {
            Version latest = storage.getLatestVersion(groupId, id);
            // RETURN always returns the latest version. RETURN_OR_UPDATE returns it only when its
            // stored hash equals the SHA-256 of the new raw bytes. Otherwise, including UPDATE and
            // any other value, a new version is added through addVersion, with its own checks.
            if ("RETURN".equals(ifExists) || ("RETURN_OR_UPDATE".equals(ifExists)
                    && storage.getContent(latest.contentId()).contentHash().equals(ContentTypes.sha256(content.bytes())))) {
                return latest;
            }
            return addVersion(groupId, id, version, content, owner);
        }
        if (storage.artifactExists(groupId, id)) {
            throw new ArtifactAlreadyExistsException(groupId, id);
        }
        // Applies only with the group-access flag on. When the group has an owner row naming
        // someone else, the result is 403; a group without a row is open to anyone.
        if (ownerOnly("registry.auth.owner-only-authorization.limit-group-access")) {
            List<String> groupOwner = storage.query("SELECT owner FROM groups WHERE tenant_id = ? AND group_id = ?", rs -> rs.getString(1),
                    RegistryStorage.TENANT.get(), groupId);
            if (!groupOwner.isEmpty() && !Objects.equals(groupOwner.get(0), user())) {
                throw new ForbiddenException("Only the owner of group " + groupId + " may add artifacts to it.");
            }
        }
        // An explicit type is normalized by ContentTypes.type; a null or blank type is guessed
        // from the content.
        String artifactType = type == null || type.isBlank() ? ContentTypes.guess(content) : ContentTypes.type(type);
        // Rules run before storage, so content they reject is never stored.
        rules.applyRules(artifactType, content);
        return storage.createArtifact(groupId, id, artifactType, version, content, ContentTypes.canonicalHash(artifactType, content), owner);
    }

    public Version addVersion(String groupId, String artifactId, String version, ContentHandle content, String owner) {
        notEmpty(content);
        checkOwner(groupId, artifactId);
        // New versions always keep the type recorded on the artifact; no type is taken from the
        // caller.
        String type = storage.getArtifact(groupId, artifactId).type();
        rules.applyRules(groupId, artifactId, type, content);
        return storage.createVersion(groupId, artifactId, version, content, ContentTypes.canonicalHash(type, content), owner);
    }

    static void notEmpty(ContentHandle content) {
        // Content that is empty or only whitespace gives 400 before any lookup or rule runs.
        if (content.content().isBlank()) {
            throw new BadRequestException("The content is empty.");
        }
    }
}
