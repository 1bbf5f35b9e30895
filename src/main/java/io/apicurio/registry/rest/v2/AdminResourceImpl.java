/*
 * Serves the admin REST endpoints. It manages global rules, stored logger levels, dynamic
 * configuration properties and a zip export of all stored versions. Global rules use the GLOBAL
 * value as both group and artifact id; reads and deletes go straight to storage, while creates and
 * updates pass through RulesService validation first. Logger levels are rows in a loggers table
 * for the default tenant, and config properties go through the config cache behind the
 * available(name) guard, which turns unknown names into 404. The export builds the whole zip in
 * memory, then either returns it directly or stores it in the downloads table and returns an id
 * and link that DownloadsResourceImpl serves later.
 */
package io.apicurio.registry.rest.v2;

import io.apicurio.common.apps.config.DynamicConfigPropertyDef;
import io.apicurio.registry.config.RegistryStorageConfigCache;
import io.apicurio.registry.rest.RestModel;
import io.apicurio.registry.rules.RulesService;
import io.apicurio.registry.storage.RegistryStorage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Global rules, logger levels, dynamic configuration properties and the export.
 */
@Path("/apis/registry/v2/admin")
@Produces(MediaType.APPLICATION_JSON)
public class AdminResourceImpl {

    @Inject
    RegistryStorage storage;

    @Inject
    RulesService rules;

    @Inject
    RegistryStorageConfigCache config;

    @GET
    @Path("rules")
    public List<String> listGlobalRules() {
        // Only the rule types, which are the map keys, are returned, copied into an unmodifiable
        // list. When no global rule is set, the list is empty.
        return List.copyOf(storage.getRules(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL).keySet());
    }

    @POST
    @Path("rules")
    @Consumes(MediaType.APPLICATION_JSON)
    public void createGlobalRule(Map<String, String> rule) {
        // RulesService rejects a null body, a type other than VALIDITY or COMPATIBILITY, or a
        // config that does not match the type's pattern with 400, before anything is stored.
        rules.createRule(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL, rule);
    }

    @DELETE
    @Path("rules")
    public void deleteAllGlobalRules() {
        // Calls storage directly, so no RulesService check runs before the delete.
        storage.deleteRules(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL);
    }

    @GET
    @Path("rules/{rule}")
    public Map<String, Object> getGlobalRuleConfig(@PathParam("rule") String rule) {
        // Throws RuleNotFoundException when no global rule of this type is stored; there is
        // nothing further to fall back to.
        return rules.getRule(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL, rule);
    }

    @PUT
    @Path("rules/{rule}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Map<String, Object> updateGlobalRuleConfig(@PathParam("rule") String rule, Map<String, String> body) {
        // updateRule looks the rule up first, so updating a type that was never created fails
        // instead of creating it.
        return rules.updateRule(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL, rule, body);
    }

    @DELETE
    @Path("rules/{rule}")
    public void deleteGlobalRule(@PathParam("rule") String rule) {
        storage.deleteRule(RegistryStorage.GLOBAL, RegistryStorage.GLOBAL, rule);
    }

    @GET
    @Path("loggers")
    public List<Map<String, Object>> listLogConfigurations() {
        // Returns the persisted levels for DEFAULT_TENANT, sorted by name. These can differ from
        // what getLogConfiguration reports, because that method reads the running loggers.
        return storage.query("SELECT name, level FROM loggers WHERE tenant_id = ? ORDER BY name", rs -> logger(rs.getString(1), rs.getString(2)),
                RegistryStorage.DEFAULT_TENANT);
    }

    /**
     * Builds the {name, level} JSON object in insertion order. String.valueOf turns a null level
     * into the text "null" rather than dropping the field.
     */
    static Map<String, Object> logger(String name, Object level) {
        Map<String, Object> logger = new LinkedHashMap<>();
        logger.put("name", name);
        logger.put("level", String.valueOf(level));
        return logger;
    }

    /** The level the logger has in the running server now. */
    @GET
    @Path("loggers/{logger}")
    public Map<String, Object> getLogConfiguration(@PathParam("logger") String name) {
        // Logger.getLogger finds or creates the named logger, so any name gives a result and never
        // a 404.
        Logger logger = Logger.getLogger(name);
        // Walks up the parent chain until a logger with an explicit level is found, which gives
        // the effective level. For example, "a.b.c" with no level of its own reports the level of
        // its nearest ancestor that has one, up to the root.
        while (logger.getLevel() == null && logger.getParent() != null) {
            logger = logger.getParent();
        }
        return logger(name, logger.getLevel());
    }

    @PUT
    @Path("loggers/{logger}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Map<String, Object> setLogConfiguration(@PathParam("logger") String name, Map<String, String> body) {
        // A missing "level" key becomes the text "null" and goes through the same parse check
        // below.
        String level = String.valueOf(RestModel.required(body).get("level"));
        try {
            // The parse only validates the name against the JBoss log manager's levels; its result
            // is discarded and the original text is stored and returned.
            org.jboss.logmanager.Level.parse(level);
        } catch (IllegalArgumentException e) {
            throw new javax.ws.rs.BadRequestException("Unknown log level " + level);
        }
        // Upsert on (tenant_id, name): a first PUT inserts a row, and later PUTs replace only its
        // level, so repeating the same request leaves one row. Only the stored row is written
        // here.
        storage.update("INSERT INTO loggers (tenant_id, name, level) VALUES (?, ?, ?) ON CONFLICT (tenant_id, name) DO UPDATE SET level = EXCLUDED.level",
                RegistryStorage.DEFAULT_TENANT, name, level);
        return logger(name, level);
    }

    @DELETE
    @Path("loggers/{logger}")
    public void removeLogConfiguration(@PathParam("logger") String name) {
        // update returns the affected row count. Zero means no level was stored under that name,
        // which becomes 404 instead of a silent success.
        if (storage.update("DELETE FROM loggers WHERE tenant_id = ? AND name = ?", RegistryStorage.DEFAULT_TENANT, name) == 0) {
            throw new NotFoundException("No level is set for logger " + name);
        }
    }

    @GET
    @Path("config/properties")
    public List<Map<String, Object>> listConfigProperties() {
        // Only properties the cache reports as available are listed, each shaped by property().
        return config.available().stream().map(this::property).toList();
    }

    /**
     * Builds one ordered JSON object: the current value as the cache returns it, plus the name of
     * the definition's type, its label and description.
     */
    Map<String, Object> property(DynamicConfigPropertyDef def) {
        Map<String, Object> property = new LinkedHashMap<>();
        property.put("name", def.getName());
        property.put("value", config.get(def.getName()));
        property.put("type", def.getType().getName());
        property.put("label", def.getLabel());
        property.put("description", def.getDescription());
        return property;
    }

    /**
     * Shared guard for the single-property endpoints. An unknown name and a name the cache marks
     * as unavailable both give the same 404, so neither can be read, set or reset.
     */
    DynamicConfigPropertyDef available(String name) {
        DynamicConfigPropertyDef def = config.definition(name);
        if (def == null || !config.isAvailable(def)) {
            throw new NotFoundException("No configuration property named " + name + " is available.");
        }
        return def;
    }

    @GET
    @Path("config/properties/{name}")
    public Map<String, Object> getConfigProperty(@PathParam("name") String name) {
        return property(available(name));
    }

    @PUT
    @Path("config/properties/{name}")
    @Consumes(MediaType.APPLICATION_JSON)
    public void updateConfigProperty(@PathParam("name") String name, Map<String, Object> body) {
        // RestModel.required(body) is evaluated before body is read a second time. A JSON null
        // value is passed on as null, and any other value is passed in its string form; for
        // example, true becomes "true" and 5 becomes "5".
        config.set(available(name), RestModel.required(body).get("value") == null ? null : String.valueOf(body.get("value")));
    }

    @DELETE
    @Path("config/properties/{name}")
    public void resetConfigProperty(@PathParam("name") String name) {
        config.reset(available(name).getName());
    }

    /** A zip of every artifact version with its meta data and content, and the rules. */
    @GET
    @Path("export")
    @Produces({ "application/zip", MediaType.APPLICATION_JSON })
    public Response exportData(@QueryParam("forBrowser") boolean forBrowser) throws IOException {
        // The whole archive is held in memory, so its size grows with all the content stored.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the ZipOutputStream at the end of this block writes the zip's central directory.
        // The bytes are read only after the block, on both response paths.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The argument is a SQL suffix added to storage's version query, here ordering all
            // versions by global id.
            List<RegistryStorage.Version> versions = storage.versions(" ORDER BY v.global_id");
            entry(zip, "versions.json", RestModel.write(versions.stream().map(RestModel::metaData).toList()).getBytes());
            // Includes every rule row for the current tenant, global and per artifact, each as
            // {groupId, artifactId, type, config}.
            entry(zip, "rules.json", RestModel.write(storage.query("SELECT group_id, artifact_id, type, configuration FROM rules WHERE tenant_id = ?",
                    rs -> Map.of("groupId", rs.getString(1), "artifactId", rs.getString(2), "type", rs.getString(3), "config", rs.getString(4)),
                    RegistryStorage.TENANT.get())).getBytes());
            // Content is written once per distinct content id. For example, three versions with
            // content ids 4, 4 and 7 produce only content/4.data and content/7.data.
            for (long contentId : versions.stream().map(RegistryStorage.Version::contentId).distinct().toList()) {
                entry(zip, "content/" + contentId + ".data", storage.getContent(contentId).content().bytes());
            }
        }
        // When forBrowser is false or absent, the zip bytes are the response body, sent as an
        // attachment.
        if (!forBrowser) {
            return Response.ok(bytes.toByteArray(), "application/zip").header("Content-Disposition", "attachment; filename=registry-export.zip").build();
        }
        // For browser callers, the zip is stored under a random id with its creation time, and
        // only the id and link are returned. DownloadsResourceImpl serves it later, while the row
        // is younger than the configured TTL.
        String downloadId = UUID.randomUUID().toString();
        storage.update("INSERT INTO downloads (tenant_id, download_id, created_on, data) VALUES (?, ?, ?, ?)", RegistryStorage.TENANT.get(), downloadId,
                new Timestamp(System.currentTimeMillis()), bytes.toByteArray());
        // The link carries the tenant path prefix so that it resolves under the same tenant.
        String href = io.apicurio.registry.rest.RegistryApplicationServletFilter.tenantPrefix() + "/apis/registry/v2/downloads/" + downloadId;
        return Response.ok(Map.of("downloadId", downloadId, "href", href), MediaType.APPLICATION_JSON).build();
    }

    /**
     * Writes one complete entry. Each entry must be closed before the next is started, because a
     * ZipOutputStream holds one open entry at a time.
     */
    static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }
}
