/*
 * Converts between an int and four little-endian bytes; the two methods are exact inverses.
 */
package com.drararix.pti.device.platform.hs.utils;

/**
 * .NET 字节序（小端）与 int 的转换
 */
public class BitConverter {

    /**
     * For example, 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
     */
    public static byte[] getDotByte(int value) {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    public static int dotByteToInt(byte[] bytes) {
        // Masking with 0xFF undoes sign extension; an array shorter than four bytes throws
        // ArrayIndexOutOfBoundsException.
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }
}
