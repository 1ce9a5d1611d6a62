/*
 * Converts between device values and the Base64 text they travel as: names as UTF-16LE in a fixed
 * 50-byte buffer, card numbers as four-byte ints, and raw byte sections. Most failures return the
 * input or null rather than throwing.
 */
package com.drararix.pti.device.platform.hs.utils;

import com.drararix.pti.device.platform.hs.cons.HSCons;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.io.IOUtils;

public class HSConvert implements HSCons {

    /**
     * Encodes a name as UTF-16LE into a 50-byte buffer and returns it as Base64.
     *
     * @param s
     * @return
     */
    public static String encodeName(String s) {
        // Null or empty input is returned unchanged. A name over 24 characters is cut to its first
        // 12. UTF-16LE takes two bytes per char, so up to 24 chars fill at most 48 bytes and the
        // rest stays zero; for example, "Ann" gives 6 bytes followed by 44 zeros.
        if (s == null || s.length() == 0) {
            return s;
        }
        if (s.length() > 24) {
            s = s.substring(0, 12);
        }
        try {
            byte[] name_binary_capsule = new byte[50];
            byte[] name_data = s.getBytes("UTF-16LE");
            System.arraycopy(name_data, 0, name_binary_capsule, 0, name_data.length);
            return DatatypeConverter.printBase64Binary(name_binary_capsule);
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Decodes a Base64 UTF-16LE name, dropping the last two bytes.
     *
     * @param s
     * @return
     */
    public static String decodeName(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        try {
            byte[] parseBase64Binary = DatatypeConverter.parseBase64Binary(s);
            // Drops the final two bytes before decoding, so a 50-byte buffer yields 24 characters,
            // with its zero padding kept as U+0000 characters. A decoded length under 2 makes the
            // length negative, which throws, and the input is returned.
            return new String(parseBase64Binary, 0, parseBase64Binary.length - 2, "UTF-16LE");
        } catch (Exception e) {
            return s;
        }
    }

    public static void main(String[] args) throws Exception {
        System.out.println(decodeCard(""));
        System.out.println(decodeCard(""));
        System.out.println(encodeCard(""));
        System.out.println(encodeCard(""));
        System.out.println(HSConvert.decodeCard(""));
    }

    /**
     * Encodes a card number as the Base64 of its little-endian 4-byte int.
     *
     * @param cardNo
     * @return
     */
    public static String encodeCard(String cardNo) {
        // Parses cardNo as a decimal int and encodes it through DotNetBinaryWriter. Text that is
        // not a number, or lies outside the int range, gives null; "1" gives "AQAAAA==".
        if (cardNo == null) {
            return null;
        }
        try {
            return DotNetBinaryWriter.write(Integer.parseInt(cardNo));
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Uses the same encoding for an already numeric card, skipping the parse.
     */
    public static String encodeCard(Integer cardNo) {
        if (cardNo == null) {
            return null;
        }
        return DotNetBinaryWriter.write(cardNo);
    }


    /**
     * Decodes a Base64 card value into its little-endian 4-byte int.
     *
     * @param s
     * @return
     */
    public static Integer decodeCard(String s) {
        // Reverses encodeCard: the Base64 is decoded and its first four bytes are read with
        // DotNetBinaryReader.readInt32. If that read throws IOException the result stays null, and
        // any failure while closing the reader is swallowed.
        if (s == null || s.length() == 0) {
            return null;
        }
        Integer card = null;
        byte[] parseBase64Binary = DatatypeConverter.parseBase64Binary(s);
        ByteArrayInputStream bIn = new ByteArrayInputStream(parseBase64Binary);
        DotNetBinaryReader reader = new DotNetBinaryReader(bIn);

        try {
            card = reader.readInt32();
        } catch (IOException e) {
        } finally {
            try {
                IOUtils.closeQuietly(reader);
            } catch (Exception e) {
            }
        }

        return card;
    }


    /**
     * String Convert::ToBase64String()
     *
     * @param bytes
     * @return
     */
    public static String toJavaString(byte[] bytes) {
        // Despite its name, returns the Base64 text of the bytes, in the same form as .NET
        // Convert.ToBase64String.
        return DatatypeConverter.printBase64Binary(bytes);
    }

    /**
     * Returns null unless length >= 0, offset >= 0 and offset + length <= bytes.length. For a
     * 10-byte array, offset 6 with length 5 fails because 6 > 10 - 5.
     */
    public static String toJavaString(byte[] bytes, int offset, int length) {

        if (length < 0) {
            return null;
        }
        if (offset < 0) {
            return null;
        }
        if (offset > (bytes.length - length)) {
            return null;
        }

        byte[] newByte = new byte[length];
        System.arraycopy(bytes, offset, newByte, 0, length);
        return DatatypeConverter.printBase64Binary(newByte);
    }

    /**
     * Inverse of toJavaString: turns Base64 text back into bytes.
     */
    public static byte[] toDotByte(String s) {
        return DatatypeConverter.parseBase64Binary(s);
    }
}
