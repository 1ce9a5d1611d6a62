/*
 * Sends an HTTP HEAD request to an image URL and checks that the reported Content-Length is from 1
 * byte to 1 MiB, turning any error into a BizException.
 */
package com.drararix.pti.device.platform.yufan.util;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;

import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class YufanUtil {

    private static final Logger log = LoggerFactory.getLogger(YufanUtil.class);

    /**
     * 校验文件大小
     */
    public static boolean validateFileLength(String imgUrl) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(imgUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setDoOutput(true);
            // If the header is missing, the default is 0, and the range check below rejects it, so
            // an unknown size counts as invalid.
            long length = conn.getHeaderFieldLong("Content-Length", 0L);
            log.info("yufan_validateFileLength length: {} ", length);
            // 1048576 is 1024 × 1024. A reported length of 2000000 returns false, and 500000
            // passes.
            if (length > 1048576 || length < 1) {
                return false;
            }
        } catch (Exception e) {
            log.error("yufan_validateFileLength_failed msg: {} stackTrace: {} ", e.getMessage(), e.getStackTrace());
            String message = e.getMessage();
            // Any failure, such as a bad URL, a timeout or an I/O error, becomes a BizException. A
            // blank exception message adds nothing after the prefix.
            throw new BizException("图片校验失败 " + (Argument.isBlank(message) ? "" : e.getMessage()));
        }
        return true;
    }
}
