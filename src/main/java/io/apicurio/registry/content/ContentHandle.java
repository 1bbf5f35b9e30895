package io.apicurio.registry.content;

import java.nio.charset.StandardCharsets;

/**
 * The bytes of one artifact content.
 */
public class ContentHandle {

    private final byte[] bytes;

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
}
