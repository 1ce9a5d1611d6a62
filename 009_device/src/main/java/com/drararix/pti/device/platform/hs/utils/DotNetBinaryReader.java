/*
 * Stream filter that reads 32-bit little-endian ints from the wrapped stream, pulling single bytes
 * and combining them through BitConverter.
 */
package com.drararix.pti.device.platform.hs.utils;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 .NET BinaryWriter 写出的数据（小端）
 */
public class DotNetBinaryReader extends FilterInputStream {

    public DotNetBinaryReader(InputStream in) {
        super(in);
    }

    /**
     * The result is built from exactly four consecutive bytes, so each call advances the stream by
     * four.
     */
    public int readInt32() throws IOException {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int b = read();
            // If the stream ends before four bytes are read, EOFException is thrown, and any bytes
            // already read are consumed and lost.
            if (b < 0) {
                throw new EOFException();
            }
            bytes[i] = (byte) b;
        }
        return BitConverter.dotByteToInt(bytes);
    }
}
