// Stand-in for the maker's library class com.drararix.commons.crypto.codec.Base64: called members only, written from the callers.
package com.drararix.commons.crypto.codec;

import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 by java.util.Base64.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encodeToString(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static byte[] decode(byte[] data) {
        return decode(new String(data, StandardCharsets.ISO_8859_1));
    }
}
