/*
 * Converts between Base64 text and binary data. It decodes a Base64 string into an in-memory
 * multipart upload, and encodes a stream, a byte array or an image read from a URL. Each method
 * handles failure its own way: decoding errors are logged and yield null, I/O errors become a
 * BizException, and null or empty input gives an empty string.
 */
package com.drararix.pti.ws.utils;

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

public class Base64Util {

    private static final Logger log = LoggerFactory.getLogger(Base64Util.class);

    /**
     * Invalid Base64 makes the decoder throw, which is caught and logged, so the caller gets null
     * and must check for it. On success the bytes are wrapped under form field "file" with the
     * given file name.
     */
    public static MultipartFile toMultipartFile(String fileName, String base64) {
        try {
            byte[] decode = Base64.getDecoder().decode(base64);
            return new MockMultipartFile("file", fileName,
                    "multipart/form-data", decode);
        } catch (Exception e) {
            log.error("xkr base64 parse error: " + e.getMessage());
            return null;
        }
    }

    public static String toBase64(InputStream inputStream){
        if(inputStream==null){
            return "";
        }
        try {
            // Reads the stream to its end in one call. The stream is not closed here, so the
            // caller still owns it.
            return Base64.getEncoder().encodeToString(inputStream.readAllBytes());
        } catch (IOException e) {
            throw new BizException("IO Exception");
        }
    }

    public static String toBase64(byte[] buffer){
        if(ArrayUtils.isEmpty(buffer)){
            return "";
        }
        return Base64.getEncoder().encodeToString(buffer);
    }

    /**
     * 根据url图片地址将其转换为base64
     *
     * @param imageUrl      网络图片url
     * @param extensioName  扩展名
     * @return base64字符串
     */
    public static String encodeImage2Base64(URL imageUrl, String extensioName) {
        ByteArrayOutputStream outputStream = null;
        try {
            //BufferedImage:为带缓冲区的图像类主要作用:BufferedImage常常用来处理一些较大的图像
            BufferedImage bufferedImage = ImageIO.read(imageUrl);
            outputStream = new ByteArrayOutputStream();
            // extensioName picks the ImageIO writer, for example png. If no writer matches, write
            // returns false, nothing is written and the result is an empty string.
            ImageIO.write(bufferedImage, extensioName, outputStream);
        } catch (IOException e1) {
            throw new BizException("IO Exception");
        }
        Base64.Encoder encoder = Base64.getEncoder();
        return encoder.encodeToString(outputStream.toByteArray());
    }

}
