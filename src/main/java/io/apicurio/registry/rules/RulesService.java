/*
 * Validates and stores the VALIDITY and COMPATIBILITY rules under a group and artifact pair, with
 * GLOBAL in both positions for global rules. ArtifactService calls applyRules on every write. For
 * a new artifact, only the global VALIDITY rule is checked; for a new version, global rules merged
 * with the artifact's own are checked, including COMPATIBILITY. VALIDITY parses the content for
 * its type. COMPATIBILITY compares Avro schemas with Avro's reader/writer check against the latest
 * existing version, or against every version for the _TRANSITIVE levels.
 */
package io.apicurio.registry.rules;

import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.content.ContentTypes;
import io.apicurio.registry.rest.RestModel;
import io.apicurio.registry.storage.RegistryStorage;
import io.apicurio.registry.storage.RuleNotFoundException;
import io.apicurio.registry.storage.RuleViolationException;

import java.util.List;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.ws.rs.BadRequestException;

import org.apache.avro.Schema;
import org.apache.avro.SchemaCompatibility;

/**
 * Applies the VALIDITY and COMPATIBILITY rules to new content: an artifact's own rule wins over
 * the global rule of the same type.
 */
@ApplicationScoped
public class RulesService {

    /**
     * The only accepted rule types, listed in this order in error messages.
     */
    public static final List<String> TYPES = List.of("VALIDITY", "COMPATIBILITY");
    /** The configs that each rule type takes. */
    public static final Map<String, String> LEVELS = Map.of("VALIDITY", "NONE|SYNTAX_ONLY|FULL", "COMPATIBILITY", "NONE|(BACKWARD|FORWARD|FULL)(_TRANSITIVE)?");

    @Inject
    RegistryStorage storage;

    public Map<String, Object> getRule(String groupId, String artifactId, String type) {
        // Reads only the rules stored for this pair; there is no fallback to the global rule.
        String config = storage.getRules(groupId, artifactId).get(type);
        if (config == null) {
            throw new RuleNotFoundException(type);
        }
        return RestModel.rule(type, config);
    }

    /** Adds a rule from its JSON form {type, config}. */
    public void createRule(String groupId, String artifactId, Map<String, String> rule) {
        // String.valueOf turns a missing type into "null", which is not in TYPES, so a null body
        // and a missing type both give 400.
        if (rule == null || !TYPES.contains(String.valueOf(rule.get("type")))) {
            throw new BadRequestException("A rule needs a type (" + String.join(", ", TYPES) + ") and a config.");
        }
        storage.createRule(groupId, artifactId, rule.get("type"), config(rule.get("type"), rule));
    }

    /** Sets the config of an existing rule from its JSON form {config}. */
    public Map<String, Object> updateRule(String groupId, String artifactId, String type, Map<String, String> rule) {
        // Existence check: RuleNotFoundException is thrown before the new config is validated.
        getRule(groupId, artifactId, type);
        String config = config(type, rule);
        storage.updateRule(groupId, artifactId, type, config);
        return RestModel.rule(type, config);
    }

    static String config(String type, Map<String, String> rule) {
        // A null body or a missing "config" key gives the same 400 as a config that does not match
        // the pattern.
        String config = rule == null ? null : rule.get("config");
        if (config == null || !config.matches(LEVELS.get(type))) {
            throw new BadRequestException("The config of a " + type + " rule is one of " + LEVELS.get(type) + ", not " + config + ".");
        }
        return config;
    }

    /** Checks the first version of a new artifact: only global rules apply. */
    public void applyRules(String type, ContentHandle content) {
        // A new artifact has no rules of its own and no earlier versions, so only the global
        // VALIDITY rule applies.
        Map<String, String> rules = storage.getRules(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL);
        validity(rules.get("VALIDITY"), type, content);
    }

    /** Checks a new version of an existing artifact. */
    public void applyRules(String groupId, String artifactId, String type, ContentHandle content) {
        Map<String, String> rules = storage.getRules(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL);
        // Artifact rules replace global rules of the same type key. For example, global
        // COMPATIBILITY=FULL with artifact COMPATIBILITY=NONE gives NONE.
        rules.putAll(storage.getRules(groupId, artifactId));
        validity(rules.get("VALIDITY"), type, content);
        String compatibility = rules.get("COMPATIBILITY");
        if (compatibility != null) {
            // The versions go to compatibility() in the order storage lists them, which that
            // method takes as oldest first.
            List<RegistryStorage.Version> versions = storage.listVersions(groupId, artifactId);
            String problem = compatibility(compatibility, type, versions.stream().map(storage::content).toList(), content);
            if (problem != null) {
                throw new RuleViolationException("COMPATIBILITY", "Incompatible artifact: " + artifactId + " [" + type + "]: " + problem);
            }
        }
    }

    static void validity(String config, String type, ContentHandle content) {
        // With no rule or NONE, nothing is checked; SYNTAX_ONLY and FULL both only parse the
        // content here.
        if (config == null || "NONE".equals(config)) {
            return;
        }
        try {
            ContentTypes.parse(type, content);
        } catch (Exception e) {
            throw new RuleViolationException("VALIDITY", "Syntax violation for " + type + " artifact: " + e.getMessage());
        }
    }

    /**
     * Why the new content is not compatible with the existing ones (oldest first) at the level,
     * or null when it is. Only Avro schemas are compared; other types pass. New content that does
     * not parse is not compatible.
     */
    public static String compatibility(String level, String type, List<ContentHandle> existing, ContentHandle content) {
        // Non-Avro types, an artifact without versions and the level NONE all pass without
        // parsing.
        if (!"AVRO".equals(type) || existing.isEmpty() || "NONE".equals(level)) {
            return null;
        }
        // Non-transitive levels compare only with the last existing version. For example, BACKWARD
        // with [v1, v2, v3] checks v3 only; BACKWARD_TRANSITIVE checks v1, v2 and v3 in turn and
        // stops at the first problem.
        List<ContentHandle> against = level.endsWith("_TRANSITIVE") ? existing : existing.subList(existing.size() - 1, existing.size());
        // Strips the suffix, leaving BACKWARD, FORWARD or FULL.
        String direction = level.replace("_TRANSITIVE", "");
        Schema proposed;
        try {
            proposed = ContentTypes.avro(content);
        } catch (RuntimeException e) {
            return "The content does not parse: " + e.getMessage();
        }
        for (ContentHandle old : against) {
            Schema previous = ContentTypes.avro(old);
            String problem = null;
            // BACKWARD means the new schema must read data written with the old one; FORWARD means
            // the reverse; FULL checks both, BACKWARD first, and reports only the first failure.
            if ("BACKWARD".equals(direction) || "FULL".equals(direction)) {
                problem = check(proposed, previous);
            }
            if (problem == null && ("FORWARD".equals(direction) || "FULL".equals(direction))) {
                problem = check(previous, proposed);
            }
            if (problem != null) {
                return problem;
            }
        }
        return null;
    }

    /**
     * Returns null when the reader can read the writer's data. Otherwise it returns every
     * incompatibility, each as "type message at location", joined in List.toString brackets.
     */
    private static String check(Schema reader, Schema writer) {
        SchemaCompatibility.SchemaPairCompatibility result = SchemaCompatibility.checkReaderWriterCompatibility(reader, writer);
        if (result.getType() == SchemaCompatibility.SchemaCompatibilityType.COMPATIBLE) {
            return null;
        }
        return result.getResult().getIncompatibilities().stream().map(i -> i.getType() + " " + i.getMessage() + " at " + i.getLocation()).toList().toString();
    }
}
