package io.apicurio.registry.content;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The bytes of one artifact content.
 */
public class ContentHandle {

    private final byte[] bytes;
    private List<ContentHandle> references = List.of();

    public ContentHandle(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ContentHandle create(String content) {
        return new ContentHandle(content.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] bytes() {
        return bytes;
    }

    public String content() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The contents that this one refers to, in the order that a parser reads them. */
    public List<ContentHandle> references() {
        return references;
    }

    public ContentHandle withReferences(List<ContentHandle> references) {
        this.references = references;
        return this;
    }
}
