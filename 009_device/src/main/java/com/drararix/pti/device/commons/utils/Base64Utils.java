/*
 * Converts between Base64 text and binary content: decoding Base64 into an in-memory upload file,
 * encoding streams and byte arrays, and fetching an image from a URL to encode it. The methods are
 * static and independent, and failures show up as null, an empty string or a BizException
 * depending on the method.
 */
package com.drararix.pti.device.commons.utils;

import cn.hutool.http.HttpUtil;

import com.drararix.commons.ex.BizException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.multipart.MultipartFile;

public class Base64Utils {

    private static final Logger log = LoggerFactory.getLogger(Base64Utils.class);

    /**
     * base64 转 MultipartFile
     *
     * @param base64 base64字符串
     * @return MultipartFile 文件流对象
     */
    public static MultipartFile toMultipartFile(String fileName, String base64) {
        // Any failure, including a null argument or characters outside the basic Base64 alphabet
        // such as line breaks, is logged and yields null, so callers must check the result.
        try {
            // 解析 Base64 编码的字符串
            byte[] decode = Base64.getDecoder().decode(base64);
            MultipartFile multipartFile = new MockMultipartFile("file", // 文件表单名称
                    fileName, // 传输到服务器后的文件名称
                    "multipart/form-data", // 文件格式
                    decode);
            return multipartFile;
        } catch (Exception e) {
            log.error("abc base64 parse error: " + e.getMessage());
            return null;
        }
    }

    /**
     * 输入流转成base64
     */
    public static String toBase64(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        // Reads the whole stream into memory and does not close it, so the caller keeps ownership;
        // an empty stream gives an empty string, the same as null input.
        try {
            return Base64.getEncoder().encodeToString(inputStream.readAllBytes());
        } catch (IOException e) {
            throw new BizException("IO Exception");
        }
    }

    /**
     * byte[]转成base64
     */
    public static String toBase64(byte[] buffer) {
        if (ArrayUtils.isEmpty(buffer)) {
            return "";
        }
        return Base64.getEncoder().encodeToString(buffer);
    }


    public static String encodeImage2Base64(URL imageUrl, String extensioName) {//extensioName指的是图片格式名 例如“png”

        // 编码文件的二进制字节流

        ByteArrayOutputStream outputstream = null;
        BufferedImage bufferedImage = null;
        String imgAsBase64 = null;

        try {
            // The image is decoded and then re-encoded in the requested format, so the Base64
            // covers the re-encoded bytes, not the source bytes; a URL no image reader accepts
            // returns null.
            bufferedImage = ImageIO.read(imageUrl);
            if (bufferedImage == null) {
                return null;
            }
            outputstream = new ByteArrayOutputStream();
            // If no writer exists for the format name, nothing is written and the result is the
            // encoding of zero bytes.
            ImageIO.write(bufferedImage, extensioName, outputstream);

            Base64.Encoder encoder = Base64.getEncoder();
            return encoder.encodeToString(outputstream.toByteArray());
        } catch (java.io.IOException ex) {
            // Read or write errors are printed and turn into a null return.
            ex.printStackTrace();
            imgAsBase64 = null;
        } finally {
            if (outputstream != null) {
                try {
                    outputstream.close();
                } catch (java.io.IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return imgAsBase64;
    }


    public static String encodeImage2Base64(String url) {

        // 编码文件的二进制字节流
        ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
        try {
            // Unlike the URL overload, the downloaded bytes are encoded exactly as received, and
            // any download exception propagates to the caller.
            HttpUtil.download(url, outputstream, true);
            // 编码
            Base64.Encoder encoder = Base64.getEncoder();
            return encoder.encodeToString(outputstream.toByteArray());
        } finally {
            try {
                outputstream.close();
            } catch (java.io.IOException ex) {
                ex.printStackTrace();
            }
        }
    }

}
