// Stand-in for the maker's library class com.drararix.commons.serializer.lz4.Lz4Util: called members only, written from the callers.
package com.drararix.commons.serializer.lz4;

import net.jpountz.lz4.LZ4FrameOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * LZ4 compression in the standard LZ4 frame format (lz4-java).
 */
public final class Lz4Util {

    private Lz4Util() {
    }

    public static byte[] serialize(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (LZ4FrameOutputStream lz4 = new LZ4FrameOutputStream(out)) {
            lz4.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
