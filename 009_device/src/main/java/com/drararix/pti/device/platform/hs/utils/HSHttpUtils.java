/*
 * Reads and writes framed HTTP bodies: a run of sections, each a four-byte length followed by that
 * many bytes. The first section is JSON text closed by a zero byte; later sections are binary and
 * are carried in the program as Base64 strings through HSConvert. getBodyByte pulls the raw body,
 * and getBody splits it into a list whose first entry is the JSON and whose other entries are
 * Base64. writeBody2 builds the reverse from a command's data object, its bin strings and its raw
 * bin bytes.
 */
package com.drararix.pti.device.platform.hs.utils;

import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.platform.hs.cmd.HSAbstractCmd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HSHttpUtils {

    private static final Logger log = LoggerFactory.getLogger(HSHttpUtils.class);

    private static final String UTF8 = "UTF-8";

    /**
     * Reads the whole request stream into memory. On IOException it prints the trace and returns
     * null, which the getBody methods cannot take, because they read allBytes.length first.
     */
    public static byte[] getBodyByte(HttpServletRequest request) {
        try {
            byte[] byteArray = IOUtils.toByteArray(request.getInputStream());
            return byteArray;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ignoreEnd selects getBodyIgnorEnd, where the JSON keeps its last byte and hasBin is not
     * used.
     */
    public static List<String> getBody(byte[] allBytes , boolean hasBin, boolean ignoreEnd) {
        if (ignoreEnd) {
            return getBodyIgnorEnd(allBytes);
        } else {
            return getBody(allBytes, hasBin);
        }
    }

    /**
     * Fewer than 4 bytes return null. Unlike getBody, the first section is decoded over its full
     * length, so a closing zero byte stays in the string as U+0000; both that string and the one
     * without the last byte are logged.
     */
    public static List<String> getBodyIgnorEnd(byte[] allBytes) {
        if (allBytes.length < 4) {
            return null;
        }

        List<String> datas = new ArrayList<>();

        try {
            HSByteReader reader = new HSByteReader(allBytes);

            int readInt = reader.readInt();

            boolean first = true;
            // readInt returns 0 when fewer than 4 bytes remain, which ends the loop just as any
            // zero or negative length does.
            while (readInt > 0) {

                byte[] readBytes = reader.read(readInt);
                // A section longer than the bytes left ends parsing and returns the sections
                // already collected.
                if (readBytes == null) {
                    return datas;
                }

                String str;
                int next = reader.readInt();
                // Here both branches give the same text, because readBytes holds exactly readInt
                // bytes; later sections become Base64 of all their bytes either way.
                if (next > 0) {
                    if (first) {
                        str = new String(readBytes, 0, readInt, UTF8);
                        log.info("json忽略结尾符: {}", str);
                        log.info("json忽略结尾符 json -1: {}", new String(readBytes, 0, readInt - 1, UTF8));
                    } else {
                        str = HSConvert.toJavaString(readBytes, 0, readInt);
                    }
                    datas.add(str);
                } else {
                    if (first) {
                        str = new String(readBytes, 0, readInt, UTF8);
                    } else {
                        str = HSConvert.toJavaString(readBytes);
                    }
                    datas.add(str);
                }

                readInt = next;

                first = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }

    /**
     * Walks the sections the same way, but the first (JSON) section drops its last byte, the zero
     * added by addEndFlag, when another section follows or when hasBin is true. Only a lone JSON
     * section with hasBin false keeps it. For a first section of bytes '{', '}', 0 followed by a
     * 2-byte section, the list is "{}" and then the Base64 of those 2 bytes.
     */
    public static List<String> getBody(byte[] allBytes, boolean hasBin) {
        if (allBytes.length < 4) {
            return null;
        }

        List<String> datas = new ArrayList<String>();

        try {
            HSByteReader reader = new HSByteReader(allBytes);

            int readInt = reader.readInt();

            boolean first = true;
            while (readInt > 0) {

                byte[] readBytes = reader.read(readInt);
                if (readBytes == null) {
                    return datas;
                }

                String str;
                // The next length is read before converting, because whether a section follows
                // decides how the JSON is trimmed.
                int next = reader.readInt();
                if (next > 0) {
                    if (first) {
                        str = new String(readBytes, 0, readInt - 1, UTF8);
                    } else {
                        str = HSConvert.toJavaString(readBytes, 0, readInt);
                    }
                    datas.add(str);
                    log.info("readBytes length : {}  str_length : {}", readBytes.length, str.length());
                } else {
                    if (first) {

                        if (hasBin) {
                            str = new String(readBytes, 0, readInt - 1, UTF8);
                        } else {
                            str = new String(readBytes, 0, readInt, UTF8);
                        }
                    } else {
                        // readBytes holds exactly readInt bytes, so this gives the same result as
                        // the offset form used above.
                        str = HSConvert.toJavaString(readBytes);
                    }
                    datas.add(str);
                    log.info("readBytes length : {}  str_length : {}", readBytes.length, str.length());
                }

                readInt = next;

                first = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return datas;
    }

    /**
     * Writes the same layout as writeBody2 but streams each piece as it goes, summing total to set
     * Content-Length at the end.
     */
    @Deprecated
    private void writeBody(HttpServletResponse response, HSAbstractCmd cmd, boolean ignoreEnd) throws IOException {
        Object data = cmd.dataObj();
        if (data == null) {
            return;
        }

        List<String> binDatas = cmd.binDatas();

        int total = 0;
        ServletOutputStream outputStream = response.getOutputStream();
        String json = GsonUtil.toJson(data);
        byte[] bytess = json.getBytes(UTF8);

        bytess = addEndFlag(bytess);

        int length = bytess.length;

        byte[] dotByte = BitConverter.getDotByte(length);
        total = dotByte.length + bytess.length;
        outputStream.write(dotByte);
        outputStream.write(bytess);

        if (binDatas != null) {
            for (String string : binDatas) {
                byte[] dataBytes = HSConvert.toDotByte(string);
                byte[] lengthByte = BitConverter.getDotByte(dataBytes.length);

                outputStream.write(lengthByte);
                outputStream.write(dataBytes);

                total += lengthByte.length;
                total += dataBytes.length;
            }
        }

        byte[] binBytes = cmd.binBytes();
        if (binBytes != null) {
            byte[] lengthByte = BitConverter.getDotByte(binBytes.length);
            outputStream.write(lengthByte);
            outputStream.write(binBytes);

            total += lengthByte.length;
            total += binBytes.length;

            binBytes = null;
        }

        response.setHeader("Content-Length", total + "");
        outputStream.flush();
    }

    /**
     * Does nothing when the command has no data object. The whole body is built in memory first so
     * Content-Length can be set before any bytes are written, since a servlet response ignores
     * header changes once it is committed. Sections go out as the JSON, then each binDatas string
     * in list order, then binBytes as the last section.
     */
    public static void writeBody2(HttpServletResponse response, HSAbstractCmd cmd, boolean ignoreEnd) throws IOException {
        Object data = cmd.dataObj();
        if (data == null) {
            return;
        }

        List<String> binDatas = cmd.binDatas();
        ServletOutputStream outputStream = response.getOutputStream();
        String json = GsonUtil.toJson(data);
        byte[] jsonBytes = json.getBytes(UTF8);

        jsonBytes = addEndFlag(jsonBytes);

        byte[] allBytes = encodeData(jsonBytes);

        if (binDatas != null) {
            for (String string : binDatas) {
                // Each Base64 string is decoded back to raw bytes and appended as its own
                // length-prefixed section.
                byte[] dataBytes = HSConvert.toDotByte(string);
                allBytes = encodeData(allBytes, dataBytes);
            }
        }

        byte[] binBytes = cmd.binBytes();
        if (binBytes != null) {
            allBytes = encodeData(allBytes, binBytes);
        }

        response.setHeader("Content-Length", allBytes.length + "");
        outputStream.write(allBytes);
        outputStream.flush();
    }

    /**
     * Appends a zero byte unless the last byte is already zero; for example, "{}" (2 bytes)
     * becomes 3 bytes ending in 0, and an array already ending in zero is returned as is. An empty
     * array fails on index -1.
     */
    private static byte[] addEndFlag(byte[] org) {

        byte b = org[org.length - 1];

        if (b == 0) {
            return org;
        } else {
            org = Arrays.copyOf(org, org.length + 1);
            org[org.length - 1] = 0;
            return org;
        }
    }

    /**
     * Builds the first section: the length prefix from BitConverter.getDotByte, then the data.
     */
    private static byte[] encodeData(byte[] dataBytes) {
        byte[] lengthBytes = BitConverter.getDotByte(dataBytes.length);

        byte[] allBytes = new byte[lengthBytes.length + dataBytes.length];

        System.arraycopy(lengthBytes, 0, allBytes, 0, lengthBytes.length);
        System.arraycopy(dataBytes, 0, allBytes, lengthBytes.length, dataBytes.length);

        return allBytes;
    }

    /**
     * Appends one section after allBytes by allocating a new array and copying everything into it.
     * Each call copies all earlier sections again, so the work grows with body size times section
     * count.
     */
    private static byte[] encodeData(byte[] allBytes, byte[] dataBytes) {
        byte[] lengthBytes = BitConverter.getDotByte(dataBytes.length);

        byte[] itemBytes = new byte[lengthBytes.length + dataBytes.length + allBytes.length];

        System.arraycopy(allBytes, 0, itemBytes, 0, allBytes.length);
        System.arraycopy(lengthBytes, 0, itemBytes, allBytes.length, lengthBytes.length);
        System.arraycopy(dataBytes, 0, itemBytes, allBytes.length + lengthBytes.length, dataBytes.length);

        return itemBytes;
    }

    private static void write2File(byte[] allBytes) {
    }

}
