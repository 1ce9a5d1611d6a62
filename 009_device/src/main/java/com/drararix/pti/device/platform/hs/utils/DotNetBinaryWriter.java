/*
 * Encodes an int as four little-endian bytes and returns them as Base64 text, which is the byte
 * order a .NET BinaryWriter uses. write widens the int and hands it to writeUint, which emits the
 * low byte first. writeFloat applies the same byte order to a float's bit pattern.
 */
package com.drararix.pti.device.platform.hs.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.xml.bind.DatatypeConverter;

import org.apache.poi.util.IOUtils;

public class DotNetBinaryWriter {

    /**
     * Any exception yields null. For example, 1 gives bytes 01 00 00 00, encoded as "AQAAAA==". A
     * negative int is sign-extended to long, but only its low 32 bits are written, so -1 gives FF
     * FF FF FF.
     */
    public static String write(int date){
        //初始化字节数组输出流用于接收文件字节数据
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        //数字转byte数组
        DataOutputStream outStream = new DataOutputStream(byteStream);
        try {
            writeUint(date, outStream);
            return DatatypeConverter.printBase64Binary(byteStream.toByteArray());
        } catch (Exception e) {
            return null;
        }finally {
            IOUtils.closeQuietly(byteStream);
        }

    }

    /**
     * Uses the same least-significant-byte-first order, applied to the IEEE 754 bit pattern of the
     * float.
     */
    private static void writeFloat(float f, DataOutputStream stream) throws Exception {
        // float必须是4个字节
        int val = Float.floatToIntBits(f);
        stream.writeByte(val & 0xFF);
        stream.writeByte((val >>> 8) & 0xFF);
        stream.writeByte((val >>> 16) & 0xFF);
        stream.writeByte((val >>> 24) & 0xFF);
    }

    /**
     * Writes the lowest byte first. Bits above 31 are dropped, so any long is cut down to four
     * bytes.
     */
    private static void writeUint(long val, DataOutputStream stream) throws Exception {
        // long 必须是4个字节
        stream.writeByte((int) ((val) & 0xFF));
        stream.writeByte((int) ((val >>> 8) & 0xFF));
        stream.writeByte((int) ((val >>> 16) & 0xFF));
        stream.writeByte((int) ((val >>> 24) & 0xFF));
    }

   public static void main(String[] args) throws Exception {
       System.out.println("-----main-------");
       int data = -250612734;
       String write = write(data);
       byte[] bytes = write.getBytes();
       System.out.println(bytes);
   }

}
