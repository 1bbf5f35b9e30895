package io.apicurio.registry.config;

import io.apicurio.common.apps.config.DynamicConfigPropertyDef;
import io.apicurio.common.apps.config.DynamicConfigPropertyList;
import io.apicurio.registry.storage.RegistryStorage;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.scheduler.Scheduled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;
import javax.ws.rs.BadRequestException;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * The dynamic configuration properties: their definitions come from the DynamicConfigPropertyList
 * that the startup tasks register, their values are stored per tenant and cached here; the
 * scheduled run reloads the cache, so a value changed by another node takes effect after the
 * refresh period. A value falls back to the definition's default, then to the config property.
 */
@ApplicationScoped
public class RegistryStorageConfigCache {

    static final String PROPERTY_LIST_KEY = "io_apicurio_common_apps_config_DynamicConfigPropertyList_97d170e1550eee4afc0af065b78cda302a97674c";

    @Inject
    RegistryStorage storage;

    private volatile Map<String, Map<String, String>> cache;

    @Scheduled(every = "{registry.config.refresh.every}", concurrentExecution = Scheduled.ConcurrentExecution.SKIP)
    void run() {
        Map<String, Map<String, String>> values = new HashMap<>();
        storage.query("SELECT tenant_id, name, value FROM config", rs -> values.computeIfAbsent(rs.getString(1), t -> new HashMap<>())
                .put(rs.getString(2), rs.getString(3)));
        cache = values;
    }

    /** The definitions, each name once, in their recorded order. */
    public List<DynamicConfigPropertyDef> definitions() {
        Map<String, DynamicConfigPropertyDef> byName = new LinkedHashMap<>();
        DynamicConfigPropertyList list = (DynamicConfigPropertyList) ArcRecorder.supplierMap.get(PROPERTY_LIST_KEY).get();
        list.getDynamicConfigProperties().forEach(def -> byName.putIfAbsent(def.getName(), def));
        return new ArrayList<>(byName.values());
    }

    /** The definitions whose requires conditions hold now. */
    public List<DynamicConfigPropertyDef> available() {
        return definitions().stream().filter(this::isAvailable).toList();
    }

    public boolean isAvailable(DynamicConfigPropertyDef def) {
        if (def.getRequires() != null) {
            for (String condition : def.getRequires()) {
                String[] nameValue = condition.split("=", 2);
                if (!nameValue[1].equalsIgnoreCase(get(nameValue[0]))) {
                    return false;
                }
            }
        }
        return true;
    }

    public DynamicConfigPropertyDef definition(String name) {
        return definitions().stream().filter(def -> def.getName().equals(name)).findFirst().orElse(null);
    }

    /** The value: stored for the tenant, else the definition's default, else the config property. */
    public String get(String name) {
        if (cache == null) {
            run();
        }
        String stored = cache.getOrDefault(RegistryStorage.TENANT.get(), Map.of()).get(name);
        if (stored != null) {
            return stored;
        }
        DynamicConfigPropertyDef def = definition(name);
        return def != null ? def.getDefaultValue() : ConfigProvider.getConfig().getOptionalValue(name, String.class).orElse(null);
    }

    public boolean getBoolean(String name) {
        return Boolean.parseBoolean(get(name));
    }

    public long getLong(String name) {
        return Long.parseLong(get(name));
    }

    /** Stores a value after checking it against the property's type. */
    public void set(DynamicConfigPropertyDef def, String value) {
        if (!valid(def.getType(), value)) {
            throw new BadRequestException("Value '" + value + "' is not a valid " + def.getType().getSimpleName() + " for " + def.getName());
        }
        store(def.getName(), value);
    }

    /** Stores a value of the tenant and refreshes the cache. */
    public void store(String name, String value) {
        storage.update("INSERT INTO config (tenant_id, name, value) VALUES (?, ?, ?) ON CONFLICT (tenant_id, name) DO UPDATE SET value = EXCLUDED.value",
                RegistryStorage.TENANT.get(), name, value);
        run();
    }

    public void reset(String name) {
        storage.update("DELETE FROM config WHERE tenant_id = ? AND name = ?", RegistryStorage.TENANT.get(), name);
        run();
    }

    static boolean valid(Class<?> type, String value) {
        try {
            if (type == Boolean.class) {
                return "true".equalsIgnoreCase(value) || "false".equalsIgnoreCase(value);
            } else if (type == Integer.class) {
                Integer.parseInt(value);
            } else if (type == Long.class) {
                Long.parseLong(value);
            }
            return value != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
