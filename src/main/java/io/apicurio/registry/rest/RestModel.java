/*
 * Static helpers that turn storage rows into the JSON maps the REST resources return. They also
 * parse the labels and properties columns, which are stored as JSON text, and read and write JSON
 * through the shared ContentTypes mapper. Insertion-ordered maps keep the field order stable in
 * responses.
 */
package io.apicurio.registry.rest;

import io.apicurio.registry.content.ContentTypes;
import io.apicurio.registry.storage.RegistryStorage.Version;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.core.Response;

/**
 * The JSON shapes of the REST APIs, built from storage rows.
 */
public final class RestModel {

    /**
     * Only static helpers, so no instances.
     */
    private RestModel() {
    }

    /** Meta data of a version: also the artifact's meta data when it is the latest. */
    public static Map<String, Object> metaData(Version v) {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("groupId", v.groupId());
        meta.put("id", v.artifactId());
        meta.put("version", v.version());
        meta.put("name", v.name());
        meta.put("description", v.description());
        meta.put("type", v.type());
        meta.put("globalId", v.globalId());
        meta.put("contentId", v.contentId());
        meta.put("createdBy", v.createdBy());
        meta.put("createdOn", v.createdOn().getTime());
        // modifiedOn takes the same createdOn value, so the two are always equal here.
        meta.put("modifiedOn", v.createdOn().getTime());
        meta.put("state", v.state());
        meta.put("labels", labels(v.labels()));
        meta.put("properties", properties(v.properties()));
        return meta;
    }

    /**
     * The artifact-level form for search results: version-specific fields are dropped from the
     * full meta data.
     */
    public static Map<String, Object> searched(Version v) {
        Map<String, Object> meta = metaData(v);
        meta.remove("globalId");
        meta.remove("contentId");
        meta.remove("version");
        meta.remove("properties");
        return meta;
    }

    /**
     * A null column gives an empty list, never null; the same holds for properties with an empty
     * map.
     */
    public static List<String> labels(String json) {
        return json == null ? List.of() : read(json, new TypeReference<List<String>>() {
        });
    }

    public static Map<String, String> properties(String json) {
        return json == null ? Map.of() : read(json, new TypeReference<Map<String, String>>() {
        });
    }

    /**
     * Wraps any parse failure as IllegalStateException.
     */
    private static <T> T read(String json, TypeReference<T> type) {
        try {
            return ContentTypes.MAPPER.readValue(json, type);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null gives null rather than the text "null"; a write failure becomes IllegalStateException.
     */
    public static String write(Object value) {
        try {
            return value == null ? null : ContentTypes.MAPPER.writeValueAsString(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The request body: 400 when there is none. */
    public static <T> T required(T body) {
        if (body == null) {
            throw new BadRequestException("The request needs a JSON body.");
        }
        return body;
    }

    public static Map<String, Object> rule(String type, String config) {
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("type", type);
        rule.put("config", config);
        return rule;
    }

    /**
     * Wraps items as {name: items, "count": n}, for example {"artifacts": [...], "count": 2}. The
     * count is the size of this list, not a total across pages.
     */
    public static Map<String, Object> list(String name, List<?> items) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put(name, items);
        list.put("count", items.size());
        return list;
    }

    /** The content of a version, with its type's media type. */
    public static Response content(io.apicurio.registry.content.ContentHandle content, String type) {
        // Sends the content with 200 and the media type that ContentTypes gives for the artifact
        // type.
        return Response.ok(content, ContentTypes.mediaType(type)).build();
    }
}
