package io.apicurio.registry.content;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.List;

import javax.ws.rs.BadRequestException;

import org.apache.avro.Schema;
import org.apache.avro.SchemaNormalization;

/**
 * What the registry knows of artifact types: guessing a type from content, parsing it, its
 * canonical form and its media type.
 */
public final class ContentTypes {

    public static final List<String> TYPES = List.of("AVRO", "PROTOBUF", "JSON", "OPENAPI", "ASYNCAPI", "GRAPHQL", "WSDL", "XSD", "XML");
    public static final ObjectMapper MAPPER = new ObjectMapper().configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);

    private ContentTypes() {
    }

    public static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The artifact type of the content, as its form tells. */
    public static String guess(ContentHandle content) {
        String text = content.content().trim();
        if (text.startsWith("<")) {
            return text.contains("schema") && text.contains("XMLSchema") ? "XSD" : text.contains("definitions") ? "WSDL" : "XML";
        }
        try {
            JsonNode json = MAPPER.readTree(text);
            if (json.has("openapi") || json.has("swagger")) {
                return "OPENAPI";
            }
            if (json.has("asyncapi")) {
                return "ASYNCAPI";
            }
            if (json.has("$schema") || json.has("properties")) {
                return "JSON";
            }
            if (json.has("type") || json.isTextual() || json.isArray()) {
                return "AVRO";
            }
            return "JSON";
        } catch (Exception e) {
            if (text.contains("message ") || text.startsWith("syntax")) {
                return "PROTOBUF";
            }
            if (text.contains("type Query") || text.contains("schema {")) {
                return "GRAPHQL";
            }
            throw new BadRequestException("The type of the content could not be told: set X-Registry-ArtifactType.");
        }
    }

    /** Parses the content as its type; an exception tells why it does not parse. */
    public static Object parse(String type, ContentHandle content) throws Exception {
        switch (type) {
            case "AVRO":
                return avro(content);
            case "JSON":
            case "OPENAPI":
            case "ASYNCAPI":
                return MAPPER.readTree(content.bytes());
            default:
                return content.content();
        }
    }

    /** An Avro schema, parsed after the schemas it refers to. */
    public static Schema avro(ContentHandle content) {
        Schema.Parser parser = new Schema.Parser();
        content.references().forEach(reference -> parser.parse(reference.content()));
        return parser.parse(content.content());
    }

    /** The type named in any case: 400 unless it is one that the registry knows. */
    public static String type(String type) {
        String known = type.toUpperCase();
        if (!TYPES.contains(known)) {
            throw new BadRequestException("Unknown artifact type " + type + ": one of " + TYPES + ".");
        }
        return known;
    }

    /** The content in canonical form: Avro's parsing form, JSON with sorted keys, else trimmed. */
    public static String canonical(String type, ContentHandle content) {
        try {
            Object parsed = parse(type, content);
            if (parsed instanceof Schema) {
                return SchemaNormalization.toParsingForm((Schema) parsed);
            }
            if (parsed instanceof JsonNode) {
                return MAPPER.writeValueAsString(MAPPER.treeToValue((JsonNode) parsed, Object.class));
            }
        } catch (Exception e) {
            // content that does not parse has only its trimmed text as canonical form
        }
        return content.content().trim();
    }

    public static String canonicalHash(String type, ContentHandle content) {
        return sha256(ContentHandle.create(canonical(type, content)).bytes());
    }

    public static String mediaType(String type) {
        switch (type) {
            case "AVRO":
            case "JSON":
            case "OPENAPI":
            case "ASYNCAPI":
                return "application/json";
            case "XML":
            case "XSD":
            case "WSDL":
                return "application/xml";
            case "PROTOBUF":
                return "application/x-protobuf";
            default:
                return "text/plain";
        }
    }
}
