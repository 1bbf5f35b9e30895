package io.apicurio.registry.services;

import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.content.ContentTypes;
import io.apicurio.registry.rules.RulesService;
import io.apicurio.registry.storage.ArtifactAlreadyExistsException;
import io.apicurio.registry.storage.RegistryStorage;
import io.apicurio.registry.storage.RegistryStorage.Version;

import java.util.UUID;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

/**
 * Creates artifacts and versions through the rules, for every API.
 */
@ApplicationScoped
public class ArtifactService {

    @Inject
    RegistryStorage storage;

    @Inject
    RulesService rules;

    /**
     * Creates an artifact (id generated when null, type guessed when null); when it exists,
     * ifExists decides: FAIL, UPDATE (new version), RETURN (the latest), RETURN_OR_UPDATE.
     */
    public Version create(String groupId, String artifactId, String type, String version, ContentHandle content, String ifExists, String owner) {
        String id = artifactId == null || artifactId.isBlank() ? UUID.randomUUID().toString() : artifactId;
        if (storage.artifactExists(groupId, id) && ifExists != null && !"FAIL".equals(ifExists)) {
            Version latest = storage.getLatestVersion(groupId, id);
            if ("RETURN".equals(ifExists) || ("RETURN_OR_UPDATE".equals(ifExists)
                    && storage.getContent(latest.contentId()).contentHash().equals(ContentTypes.sha256(content.bytes())))) {
                return latest;
            }
            return addVersion(groupId, id, version, content, owner);
        }
        if (storage.artifactExists(groupId, id)) {
            throw new ArtifactAlreadyExistsException(groupId, id);
        }
        String artifactType = type == null || type.isBlank() ? ContentTypes.guess(content) : type;
        rules.applyRules(artifactType, content);
        return storage.createArtifact(groupId, id, artifactType, version, content, ContentTypes.canonicalHash(artifactType, content), owner);
    }

    public Version addVersion(String groupId, String artifactId, String version, ContentHandle content, String owner) {
        String type = storage.getArtifact(groupId, artifactId).type();
        rules.applyRules(groupId, artifactId, type, content);
        return storage.createVersion(groupId, artifactId, version, content, ContentTypes.canonicalHash(type, content), owner);
    }
}
