/*
 * Static helpers that turn Base64 text into an upload file, and bytes, streams and images into
 * Base64 text. The methods do not call one another and share only the logger.
 */
package com.drararix.pti.id.induction.utils;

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
     * Uses the basic decoder, so input with line breaks or URL-safe characters makes decode throw.
     * Any failure is logged and null is returned, so callers must check for null. The form part
     * name is always "file".
     */
    public static MultipartFile toMultipartFile(String fileName, String base64) {
        try {
            byte[] decode = Base64.getDecoder().decode(base64);
            return new MockMultipartFile("file", fileName, "multipart/form-data", decode);
        } catch (Exception e) {
            log.error("dev base64 parse error {} , stackTrace: {} ", e.getMessage(), e.getStackTrace());
            return null;
        }
    }

    /**
     * A null stream gives "" and the whole stream is read into memory. The caller still owns the
     * stream and must close it. Read failures become a BizException.
     */
    public static String toBase64(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }
        try {
            return Base64.getEncoder().encodeToString(inputStream.readAllBytes());
        } catch (IOException e) {
            throw new BizException("IO Exception");
        }
    }

    public static String toBase64(byte[] buffer) {
        // Both null and a zero-length array return "", e.g. new byte[0] gives "".
        if (ArrayUtils.isEmpty(buffer)) {
            return "";
        }
        return Base64.getEncoder().encodeToString(buffer);
    }

    /**
     * 将图片转为Base64
     *
     * @param extensioName 图片格式，如 jpg
     */
    public static String encodeImage2Base64(URL imageUrl, String extensioName) {
        ByteArrayOutputStream outputStream = null;
        try {
            // The image is decoded and then re-encoded in the given format, so the result holds
            // the re-encoded bytes, not the original file, e.g. a PNG URL with "jpg" yields JPEG
            // data.
            BufferedImage bufferedImage = ImageIO.read(imageUrl);
            outputStream = new ByteArrayOutputStream();
            ImageIO.write(bufferedImage, extensioName, outputStream);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Base64.Encoder encoder = Base64.getEncoder();
        return encoder.encodeToString(outputStream.toByteArray());
    }


}
