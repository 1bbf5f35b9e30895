/*
 * Stores artifacts, versions, content, rules and references, creating the tables at startup or, if
 * the database was unreachable then, on first use. Apart from table creation, every statement runs
 * through query or update and so through withConnection. That method uses the connection of the
 * thread's open transaction if inTransaction set one, else a pooled connection for that statement
 * alone. Writes inside an inTransaction block thus commit or roll back together, and nested blocks
 * join the outer one. Statements filter or stamp rows with the thread's TENANT value; lookups turn
 * absence into 404 and duplicates into 409 exceptions.
 */
package io.apicurio.registry.storage;

import io.agroal.api.AgroalDataSource;
import io.apicurio.registry.content.ContentHandle;
import io.apicurio.registry.content.ContentTypes;
import io.apicurio.registry.rest.RestModel;
import io.quarkus.runtime.StartupEvent;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;
import javax.ws.rs.BadRequestException;

import org.jboss.logging.Logger;

/**
 * The one PostgreSQL storage of artifacts, versions, content and rules that every API shares.
 * Every row belongs to a tenant: the one set for the current thread, else the default tenant.
 */
@ApplicationScoped
public class RegistryStorage {

    /**
     * The log level job reads its loggers directly under this id, whatever tenant the thread has
     * set.
     */
    public static final String DEFAULT_TENANT = "_";
    /**
     * Each thread starts with DEFAULT_TENANT; a value set on a pooled thread stays there until it
     * is set again or removed.
     */
    public static final ThreadLocal<String> TENANT = ThreadLocal.withInitial(() -> DEFAULT_TENANT);
    /** The group and artifact id under which global rules are stored. */
    public static final String GLOBAL = "";

    /**
     * The column order here must match the indexes that version(ResultSet) reads, 1 to 14, and the
     * type is taken from the artifact row.
     */
    private static final String VERSION_COLUMNS = "v.global_id, v.group_id, v.artifact_id, v.version, v.version_order, v.content_id, v.name, v.description, v.labels, v.properties, v.created_by, v.created_on, a.type, v.state";
    /**
     * Ends in the tenant placeholder, so the tenant is the first parameter and callers append
     * conditions that begin with AND or ORDER BY.
     */
    private static final String VERSIONS_OF_TENANT = " FROM versions v JOIN artifacts a ON a.tenant_id = v.tenant_id AND a.group_id = v.group_id AND a.artifact_id = v.artifact_id WHERE v.tenant_id = ?";

    @Inject
    AgroalDataSource dataSource;

    /**
     * The connection of the transaction open on this thread, set and cleared only by
     * inTransaction; null when none is open.
     */
    private static final ThreadLocal<Connection> TRANSACTION = new ThreadLocal<>();

    /**
     * Read without the lock by withConnection and written under it by createTables, so it is
     * volatile; it stays false after a failed attempt so the next use tries again.
     */
    private volatile boolean tablesCreated;

    void onStart(@Observes StartupEvent event) {
        try {
            createTables();
        } catch (IllegalStateException e) {
            // createTables wraps the SQLException, so getCause is the database error; startup goes
            // on and withConnection retries creation later.
            Logger.getLogger(RegistryStorage.class).warnf("The tables are created once the database is reached: %s", e.getCause().getMessage());
        }
    }

    private synchronized void createTables() {
        // Checked again under the lock because several threads may pass withConnection's unlocked
        // check before the first one finishes.
        if (tablesCreated) {
            return;
        }
        try (Connection c = dataSource.getConnection(); Statement s = c.createStatement()) {
            // Each statement is IF NOT EXISTS, so running them again after a partial failure or a
            // restart leaves existing tables and rows untouched.
            s.execute("CREATE TABLE IF NOT EXISTS artifacts (tenant_id VARCHAR(128) NOT NULL, group_id VARCHAR(512) NOT NULL, artifact_id VARCHAR(512) NOT NULL, type VARCHAR(32) NOT NULL, owner VARCHAR(256), created_on TIMESTAMP NOT NULL, PRIMARY KEY (tenant_id, group_id, artifact_id))");
            // The unique tenant and hash pair lets storeContent keep one row for identical bytes
            // per tenant.
            s.execute("CREATE TABLE IF NOT EXISTS content (tenant_id VARCHAR(128) NOT NULL, content_id BIGSERIAL PRIMARY KEY, content_hash VARCHAR(64) NOT NULL, canonical_hash VARCHAR(64) NOT NULL, content BYTEA NOT NULL, UNIQUE (tenant_id, content_hash))");
            // global_id is numbered by the database across all tenants, while a version name is
            // unique only within its tenant, group and artifact.
            s.execute("CREATE TABLE IF NOT EXISTS versions (tenant_id VARCHAR(128) NOT NULL, global_id BIGSERIAL PRIMARY KEY, group_id VARCHAR(512) NOT NULL, artifact_id VARCHAR(512) NOT NULL, version VARCHAR(256) NOT NULL, version_order INT NOT NULL, content_id BIGINT NOT NULL, name VARCHAR(512), description VARCHAR(1024), labels TEXT, properties TEXT, created_by VARCHAR(256), created_on TIMESTAMP NOT NULL, state VARCHAR(32) NOT NULL, UNIQUE (tenant_id, group_id, artifact_id, version))");
            s.execute("CREATE TABLE IF NOT EXISTS rules (tenant_id VARCHAR(128) NOT NULL, group_id VARCHAR(512) NOT NULL, artifact_id VARCHAR(512) NOT NULL, type VARCHAR(32) NOT NULL, configuration VARCHAR(1024) NOT NULL, PRIMARY KEY (tenant_id, group_id, artifact_id, type))");
            s.execute("CREATE TABLE IF NOT EXISTS config (tenant_id VARCHAR(128) NOT NULL, name VARCHAR(512) NOT NULL, value VARCHAR(1024) NOT NULL, PRIMARY KEY (tenant_id, name))");
            s.execute("CREATE TABLE IF NOT EXISTS loggers (tenant_id VARCHAR(128) NOT NULL, name VARCHAR(512) NOT NULL, level VARCHAR(32) NOT NULL, PRIMARY KEY (tenant_id, name))");
            s.execute("CREATE TABLE IF NOT EXISTS downloads (tenant_id VARCHAR(128) NOT NULL, download_id VARCHAR(64) PRIMARY KEY, created_on TIMESTAMP NOT NULL, data BYTEA NOT NULL)");
            s.execute("CREATE TABLE IF NOT EXISTS groups (tenant_id VARCHAR(128) NOT NULL, group_id VARCHAR(512) NOT NULL, owner VARCHAR(256), description VARCHAR(1024), created_on TIMESTAMP NOT NULL, PRIMARY KEY (tenant_id, group_id))");
            s.execute("CREATE TABLE IF NOT EXISTS exporters (tenant_id VARCHAR(128) NOT NULL, name VARCHAR(512) NOT NULL, definition TEXT NOT NULL, PRIMARY KEY (tenant_id, name))");
            s.execute("CREATE TABLE IF NOT EXISTS artifact_references (tenant_id VARCHAR(128) NOT NULL, global_id BIGINT NOT NULL, name VARCHAR(512) NOT NULL, ref_global_id BIGINT NOT NULL, PRIMARY KEY (tenant_id, global_id, name))");
            tablesCreated = true;
        } catch (SQLException e) {
            // Wraps the error so onStart and withConnection receive an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** One version of an artifact, with its artifact's type. */
    public record Version(long globalId, String groupId, String artifactId, String version, int versionOrder, long contentId,
            String name, String description, String labels, String properties, String createdBy, Timestamp createdOn, String type,
            String state) {
    }

    public record Artifact(String groupId, String artifactId, String type, String owner, Timestamp createdOn) {
    }

    /**
     * The hashes are those stored with the row's first insert; later identical content does not
     * replace them.
     */
    public record Content(long contentId, String contentHash, String canonicalHash, ContentHandle content) {
    }

    /**
     * Maps the current row of a result set; query calls it once per row and collects what it
     * returns.
     */
    public interface Rows<T> {
        T map(ResultSet rs) throws SQLException;
    }

    /**
     * A unit of JDBC work on a connection that the caller neither opens nor closes.
     */
    interface Work<T> {
        T run(Connection c) throws SQLException;
    }

    /** Runs the work on the connection of the current transaction, else on one of its own; a value too long is a bad request. */
    private <T> T withConnection(Work<T> work) {
        // Creates the tables lazily when startup could not reach the database; throws
        // IllegalStateException while it still cannot.
        if (!tablesCreated) {
            createTables();
        }
        try {
            if (TRANSACTION.get() != null) {
                return work.run(TRANSACTION.get());
            }
            // Outside a transaction each call borrows its own connection and returns it to the
            // pool when the work ends.
            try (Connection c = dataSource.getConnection()) {
                return work.run(c);
            }
        } catch (SQLException e) {
            // Any other SQL error becomes an IllegalStateException wrapping it.
            throw "22001".equals(e.getSQLState()) ? new BadRequestException(e.getMessage()) : new IllegalStateException(e);
        }
    }

    /** Runs the work in one transaction: all of its writes are kept, or none. */
    public <T> T inTransaction(Supplier<T> work) {
        // A nested call runs inside the outer transaction, so its writes commit or roll back with
        // the outer ones rather than on their own.
        if (TRANSACTION.get() != null) {
            return work.get();
        }
        // TRANSACTION is still null here, so withConnection borrows a fresh connection that this
        // block then owns.
        return withConnection(c -> {
            c.setAutoCommit(false);
            // Set before work runs so that every query and update inside it, through
            // withConnection, uses this connection.
            TRANSACTION.set(c);
            try {
                T result = work.get();
                c.commit();
                return result;
            } catch (RuntimeException e) {
                // Only unchecked exceptions roll back; the exception is rethrown unchanged, so a
                // 404 or 409 from inside still reaches the caller as such.
                c.rollback();
                throw e;
            } finally {
                // Cleared before the connection goes back to the pool, so later calls on this
                // thread do not pick up a returned connection; auto-commit is restored for the
                // next borrower.
                TRANSACTION.remove();
                c.setAutoCommit(true);
            }
        });
    }

    /** Runs a query with its values as parameters and maps every row. */
    public <T> List<T> query(String sql, Rows<T> rows, Object... params) {
        return withConnection(c -> {
            try (PreparedStatement ps = c.prepareStatement(sql)) {
                bind(ps, params);
                List<T> result = new ArrayList<>();
                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        // A mapper may also collect into its own map, as getRules does, in which
                        // case the list returned is ignored.
                        result.add(rows.map(rs));
                    }
                }
                return result;
            }
        });
    }

    /**
     * Returns the number of rows the statement changed; callers use 0 to detect a conflict or a
     * missing row.
     */
    public int update(String sql, Object... params) {
        return withConnection(c -> {
            try (PreparedStatement ps = c.prepareStatement(sql)) {
                bind(ps, params);
                return ps.executeUpdate();
            }
        });
    }

    private static void bind(PreparedStatement ps, Object... params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            // JDBC parameters are numbered from 1, so params[0] binds the first placeholder.
            ps.setObject(i + 1, params[i]);
        }
    }

    private static Version version(ResultSet rs) throws SQLException {
        return new Version(rs.getLong(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getInt(5), rs.getLong(6), rs.getString(7),
                rs.getString(8), rs.getString(9), rs.getString(10), rs.getString(11), rs.getTimestamp(12), rs.getString(13), rs.getString(14));
    }

    /**
     * Returns null for an empty list; callers turn that null into a not-found exception.
     */
    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public Artifact getArtifact(String groupId, String artifactId) {
        Artifact artifact = first(query("SELECT group_id, artifact_id, type, owner, created_on FROM artifacts WHERE tenant_id = ? AND group_id = ? AND artifact_id = ?",
                rs -> new Artifact(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getTimestamp(5)), TENANT.get(), groupId, artifactId));
        if (artifact == null) {
            throw new ArtifactNotFoundException(groupId, artifactId);
        }
        return artifact;
    }

    public boolean artifactExists(String groupId, String artifactId) {
        return !query("SELECT 1 FROM artifacts WHERE tenant_id = ? AND group_id = ? AND artifact_id = ?", rs -> 1, TENANT.get(), groupId, artifactId).isEmpty();
    }

    /** Creates the group unless it exists; the first creator owns it. */
    public boolean createGroup(String groupId, String description, String owner) {
        // Returns true only when a row was inserted; an existing group keeps its owner,
        // description and creation time.
        return update("INSERT INTO groups (tenant_id, group_id, owner, description, created_on) VALUES (?, ?, ?, ?, ?) ON CONFLICT DO NOTHING",
                TENANT.get(), groupId, owner, description, new Timestamp(System.currentTimeMillis())) == 1;
    }

    /** Creates an artifact with its first version, in one transaction. */
    public Version createArtifact(String groupId, String artifactId, String type, String version, ContentHandle content, String canonicalHash,
            String owner) {
        return inTransaction(() -> {
            // Runs in the same transaction, so the group is kept only if the artifact and its
            // version are created too.
            createGroup(groupId, null, owner);
            int created = update("INSERT INTO artifacts (tenant_id, group_id, artifact_id, type, owner, created_on) VALUES (?, ?, ?, ?, ?, ?) ON CONFLICT DO NOTHING",
                    TENANT.get(), groupId, artifactId, type, owner, new Timestamp(System.currentTimeMillis()));
            // ON CONFLICT DO NOTHING inserts no row for an existing artifact key, so 0 means the
            // id is taken; the exception rolls back the group insert as well.
            if (created == 0) {
                throw new ArtifactAlreadyExistsException(groupId, artifactId);
            }
            // createVersion joins this transaction, and its lock finds the artifact row just
            // inserted.
            return createVersion(groupId, artifactId, version, content, canonicalHash, owner);
        });
    }

    /** Adds a version, numbered under a lock on its artifact: the next number unless a version string is given. */
    public Version createVersion(String groupId, String artifactId, String version, ContentHandle content, String canonicalHash, String createdBy) {
        return inTransaction(() -> {
            // Holding the artifact row lock makes concurrent calls for the same artifact wait
            // here, so two of them cannot read the same maximum order.
            lock(groupId, artifactId);
            // Stored before numbering; if the version is then refused, the rollback also removes a
            // content row inserted here.
            long contentId = storeContent(content, canonicalHash);
            Integer last = first(query("SELECT MAX(version_order) FROM versions WHERE tenant_id = ? AND group_id = ? AND artifact_id = ?",
                    rs -> rs.getInt(1), TENANT.get(), groupId, artifactId));
            // MAX over no rows yields SQL NULL, which getInt reads as 0, so the first version gets
            // order 1; with orders 1, 2 and 3 present the next is 4.
            int order = (last == null ? 0 : last) + 1;
            // Without a version string the order doubles as its name: the fourth version is named
            // 4.
            String name = version == null ? String.valueOf(order) : version;
            // The name is checked within the artifact; a taken name is refused with 409 before any
            // insert.
            if (!versions(" AND v.group_id = ? AND v.artifact_id = ? AND v.version = ?", groupId, artifactId, name).isEmpty()) {
                throw new VersionAlreadyExistsException(groupId, artifactId, name);
            }
            // RETURNING hands back the new global_id through a query; the row is then read back
            // through the join so the result carries the artifact's type.
            return getVersionByGlobalId(query("INSERT INTO versions (tenant_id, group_id, artifact_id, version, version_order, content_id, created_by, created_on, state) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'ENABLED') RETURNING global_id",
                    rs -> rs.getLong(1), TENANT.get(), groupId, artifactId, name, order, contentId, createdBy, new Timestamp(System.currentTimeMillis())).get(0));
        });
    }

    /** Locks the artifact's row until the transaction ends. */
    private void lock(String groupId, String artifactId) {
        // No row means the artifact is missing, reported before any write; each caller runs inside
        // inTransaction, where the lock lasts.
        if (query("SELECT 1 FROM artifacts WHERE tenant_id = ? AND group_id = ? AND artifact_id = ? FOR UPDATE", rs -> 1, TENANT.get(), groupId, artifactId).isEmpty()) {
            throw new ArtifactNotFoundException(groupId, artifactId);
        }
    }

    private long storeContent(ContentHandle content, String canonicalHash) {
        String hash = ContentTypes.sha256(content.bytes());
        // Identical bytes already stored for this tenant insert nothing and keep the first
        // canonical hash; either way the id is then looked up by hash.
        update("INSERT INTO content (tenant_id, content_hash, canonical_hash, content) VALUES (?, ?, ?, ?) ON CONFLICT DO NOTHING",
                TENANT.get(), hash, canonicalHash, content.bytes());
        return getContentByHash(hash).contentId();
    }

    public Version getLatestVersion(String groupId, String artifactId) {
        // The latest version is the one with the highest version_order, not the newest name or
        // date.
        Version version = first(versions(" AND v.group_id = ? AND v.artifact_id = ? ORDER BY v.version_order DESC LIMIT 1", groupId, artifactId));
        if (version == null) {
            // Throws ArtifactNotFoundException first when the artifact itself is missing, so the
            // two 404 cases stay apart.
            getArtifact(groupId, artifactId);
            throw new VersionNotFoundException(groupId, artifactId, "latest");
        }
        return version;
    }

    public Version getVersion(String groupId, String artifactId, String version) {
        // The name latest resolves to the highest order, even if a version is literally named
        // latest.
        if ("latest".equals(version)) {
            return getLatestVersion(groupId, artifactId);
        }
        Version found = first(versions(" AND v.group_id = ? AND v.artifact_id = ? AND v.version = ?", groupId, artifactId, version));
        if (found == null) {
            getArtifact(groupId, artifactId);
            throw new VersionNotFoundException(groupId, artifactId, version);
        }
        return found;
    }

    public List<Version> listVersions(String groupId, String artifactId) {
        // Raises 404 for a missing artifact instead of returning an empty list; versions come back
        // in ascending order.
        getArtifact(groupId, artifactId);
        return versions(" AND v.group_id = ? AND v.artifact_id = ? ORDER BY v.version_order", groupId, artifactId);
    }

    public Version getVersionByGlobalId(long globalId) {
        // Global ids are looked up within the current tenant only.
        Version version = first(versions(" AND v.global_id = ?", globalId));
        if (version == null) {
            throw new VersionNotFoundException("globalId " + globalId);
        }
        return version;
    }

    /** The versions that match the condition (on versions v and artifacts a), of this tenant. */
    public List<Version> versions(String condition, Object... params) {
        // condition is appended after the tenant filter and params are bound after the tenant, so
        // its placeholders number from 2.
        return query("SELECT " + VERSION_COLUMNS + VERSIONS_OF_TENANT + condition, RegistryStorage::version, withTenant(params));
    }

    /**
     * Builds a new array with the current tenant in front: (a, b) becomes (tenant, a, b).
     */
    private static Object[] withTenant(Object... params) {
        Object[] all = new Object[params.length + 1];
        all[0] = TENANT.get();
        System.arraycopy(params, 0, all, 1, params.length);
        return all;
    }

    public Content getContent(long contentId) {
        return content("content_id = ?", contentId);
    }

    public Content getContentByHash(String hash) {
        return content("content_hash = ?", hash);
    }

    private Content content(String condition, Object value) {
        // condition names the column and value is its one parameter, after the tenant.
        Content content = first(query("SELECT content_id, content_hash, canonical_hash, content FROM content WHERE tenant_id = ? AND " + condition,
                rs -> new Content(rs.getLong(1), rs.getString(2), rs.getString(3), new ContentHandle(rs.getBytes(4))), TENANT.get(), value));
        if (content == null) {
            throw new ContentNotFoundException(String.valueOf(value));
        }
        return content;
    }

    /**
     * Overwrites all four fields, nulls included; an unknown global id changes no row and raises
     * nothing.
     */
    public void updateMetaData(long globalId, String name, String description, String labels, String properties) {
        update("UPDATE versions SET name = ?, description = ?, labels = ?, properties = ? WHERE tenant_id = ? AND global_id = ?",
                name, description, labels, properties, TENANT.get(), globalId);
    }

    /** Deletes the version, and the artifact with its last version. */
    public void deleteVersion(String groupId, String artifactId, String version) {
        inTransaction(() -> {
            lock(groupId, artifactId);
            // getVersion raises 404 for a missing version or artifact before anything is deleted.
            update("DELETE FROM versions WHERE tenant_id = ? AND global_id = ?", TENANT.get(), getVersion(groupId, artifactId, version).globalId());
            // Checked after the delete and under the lock, so a concurrent createVersion cannot
            // add a version between this check and the artifact's removal.
            if (versions(" AND v.group_id = ? AND v.artifact_id = ?", groupId, artifactId).isEmpty()) {
                deleteArtifact(groupId, artifactId);
            }
            return null;
        });
    }

    public void deleteArtifact(String groupId, String artifactId) {
        inTransaction(() -> {
            // Locking first waits out a createVersion running on this artifact and raises 404 if
            // the artifact is absent.
            lock(groupId, artifactId);
            update("DELETE FROM versions WHERE tenant_id = ? AND group_id = ? AND artifact_id = ?", TENANT.get(), groupId, artifactId);
            update("DELETE FROM rules WHERE tenant_id = ? AND group_id = ? AND artifact_id = ?", TENANT.get(), groupId, artifactId);
            // Returns the number of artifact rows deleted, 1 here since lock found and holds the
            // row.
            return update("DELETE FROM artifacts WHERE tenant_id = ? AND group_id = ? AND artifact_id = ?", TENANT.get(), groupId, artifactId);
        });
    }

    /** The versions that a version refers to, by the names it gives them. */
    public Map<String, Version> getReferences(long globalId) {
        Map<String, Version> references = new LinkedHashMap<>();
        // A reference whose target version is no longer found adds no entry; entries keep the name
        // order of the query.
        query("SELECT name, ref_global_id FROM artifact_references WHERE tenant_id = ? AND global_id = ? ORDER BY name", rs -> Map.entry(rs.getString(1), rs.getLong(2)),
                TENANT.get(), globalId).forEach(r -> versions(" AND v.global_id = ?", r.getValue()).forEach(v -> references.put(r.getKey(), v)));
        return references;
    }

    public void createReferences(long globalId, Map<String, Version> references) {
        // Each entry inserts one row; a name already used for this global id violates the primary
        // key and fails as IllegalStateException.
        references.forEach((name, version) -> update("INSERT INTO artifact_references (tenant_id, global_id, name, ref_global_id) VALUES (?, ?, ?, ?)",
                TENANT.get(), globalId, name, version.globalId()));
    }

    /** The contents of the versions and of all that they refer to, each once, the referred ones first, as a parser needs them. */
    public List<ContentHandle> contents(Collection<Version> versions) {
        Map<Long, ContentHandle> contents = new LinkedHashMap<>();
        collect(versions, contents);
        // Copies the values into an unmodifiable list in insertion order.
        return List.copyOf(contents.values());
    }

    private void collect(Collection<Version> versions, Map<Long, ContentHandle> contents) {
        for (Version version : versions) {
            if (!contents.containsKey(version.globalId())) {
                // References are collected before the version itself, so for A referring to B and
                // B to C the list is C, B, A.
                collect(getReferences(version.globalId()).values(), contents);
                contents.put(version.globalId(), getContent(version.contentId()).content());
            }
        }
    }

    /** The content of a version, with the contents that it refers to. */
    public ContentHandle content(Version version) {
        // The referred contents, direct and indirect, are attached in dependency order; the
        // version's own content is not among them.
        return getContent(version.contentId()).content().withReferences(contents(getReferences(version.globalId()).values()));
    }

    /** The artifacts whose latest version matches the condition, newest first, and their count. */
    public Map<String, Object> searchArtifacts(String condition, List<Object> params, int offset, int limit) {
        if (offset < 0 || limit < 0) {
            throw new BadRequestException("The offset and limit may not be negative.");
        }
        // The subquery picks, per artifact, the row of highest version_order; condition is
        // appended after it and so filters only those rows.
        String latest = " AND v.version_order = (SELECT MAX(version_order) FROM versions l WHERE l.tenant_id = v.tenant_id AND l.group_id = v.group_id AND l.artifact_id = v.artifact_id)" + condition;
        // A copy, so the caller's params list is not changed by appending offset and limit.
        List<Object> all = new ArrayList<>(params);
        // Parameters bind in the order tenant, params, offset, limit; offset 20 and limit 10
        // return the 21st to 30th artifact by group and artifact id.
        List<Version> page = versions(latest + " ORDER BY v.group_id, v.artifact_id OFFSET ? LIMIT ?", append(all, offset, limit));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("artifacts", page.stream().map(RestModel::searched).toList());
        // The count uses the same filter without paging, so it is the total match count, not the
        // page size.
        result.put("count", query("SELECT COUNT(*)" + VERSIONS_OF_TENANT + latest, rs -> rs.getInt(1), withTenant(params.toArray())).get(0));
        return result;
    }

    /**
     * Adds the values to list itself before converting it to an array.
     */
    private static Object[] append(List<Object> list, Object... more) {
        list.addAll(List.of(more));
        return list.toArray();
    }

    /** The rules of an artifact, or the global ones with GLOBAL as group and artifact id. */
    public Map<String, String> getRules(String groupId, String artifactId) {
        Map<String, String> rules = new LinkedHashMap<>();
        // The mapper fills the map as a side effect and the list query returns is dropped; types
        // come in sorted order.
        query("SELECT type, configuration FROM rules WHERE tenant_id = ? AND group_id = ? AND artifact_id = ? ORDER BY type",
                rs -> rules.put(rs.getString(1), rs.getString(2)), TENANT.get(), groupId, artifactId);
        return rules;
    }

    public void createRule(String groupId, String artifactId, String type, String configuration) {
        // ON CONFLICT leaves an existing rule of this type untouched and inserts 0 rows, which is
        // reported as 409.
        if (update("INSERT INTO rules (tenant_id, group_id, artifact_id, type, configuration) VALUES (?, ?, ?, ?, ?) ON CONFLICT DO NOTHING",
                TENANT.get(), groupId, artifactId, type, configuration) == 0) {
            throw new RuleAlreadyExistsException(type);
        }
    }

    public void updateRule(String groupId, String artifactId, String type, String configuration) {
        // 0 rows updated means no rule of this type exists for the artifact, reported as 404.
        if (update("UPDATE rules SET configuration = ? WHERE tenant_id = ? AND group_id = ? AND artifact_id = ? AND type = ?",
                configuration, TENANT.get(), groupId, artifactId, type) == 0) {
            throw new RuleNotFoundException(type);
        }
    }

    public void deleteRule(String groupId, String artifactId, String type) {
        if (update("DELETE FROM rules WHERE tenant_id = ? AND group_id = ? AND artifact_id = ? AND type = ?", TENANT.get(), groupId, artifactId, type) == 0) {
            throw new RuleNotFoundException(type);
        }
    }

    /**
     * Removes all of the artifact's rules; none existing is not an error.
     */
    public void deleteRules(String groupId, String artifactId) {
        update("DELETE FROM rules WHERE tenant_id = ? AND group_id = ? AND artifact_id = ?", TENANT.get(), groupId, artifactId);
    }
}
