/*
 * Reads a byte array front to back through a cursor that each successful read advances. A read
 * past the end returns null and leaves the cursor unchanged; readInt turns that into 0 and
 * readString into null.
 */
package com.drararix.pti.device.platform.hs.utils;

public class HSByteReader {
    private byte[] bytes;
    private int index;

    public HSByteReader(byte[] bytes){
        this.bytes = bytes;
    }

    public int readInt() {
        byte[] read = read(4);
        if (read == null){
            return 0;
        }
        return BitConverter.dotByteToInt(read);
    }

    /**
     * Returns the bytes as Base64 text, not as decoded characters.
     */
    public String readString(int length){
        byte[] read = read(length);
        if (read == null){
           return null;
        }
        return HSConvert.toJavaString(read);
    }

    public byte[] read(int length) {
        if (index + length > bytes.length){
            return null;
        }

        byte[] to = new byte[length];
        System.arraycopy(bytes, index, to, 0, length);
        index += length;
        return to;
    }
}
