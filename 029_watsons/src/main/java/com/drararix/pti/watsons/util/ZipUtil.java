/*
 * Opens a zip archive with zip4j, validates it, applies the password when encrypted and returns a
 * stream over its first entry; any failure is logged and becomes a null return.
 */
package com.drararix.pti.watsons.util;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.FileHeader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZipUtil {

    private static final Logger log = LoggerFactory.getLogger(ZipUtil.class);

    /**
     * Opens a stream over the first entry of the archive; returns null if the archive cannot be read.
     */
    public static ZipInputStream unZip(String filePath, String passwd) {
        ZipInputStream zipInputStream = null;
        try {
            File zipfile = new File(filePath);
            ZipFile zfile = new ZipFile(zipfile);
            // An invalid archive throws here, so the catch below returns null rather than a
            // stream.
            if (!zfile.isValidZipFile()) {
                throw new ZipException("压缩文件不合法，可能已经损坏！");
            }
            List<FileHeader> fileHeaderList = zfile.getFileHeaders();
            log.error("当前压缩包内包含文件={}", JSON.toJSONString(fileHeaderList));
            // The password is set only for encrypted archives; plain ones ignore passwd.
            if (zfile.isEncrypted()) {
                zfile.setPassword(passwd.toCharArray());
            }
            // An empty archive makes get(0) throw, which also yields null; the caller owns and
            // closes the returned stream.
            zipInputStream = zfile.getInputStream(fileHeaderList.get(0));
        } catch (Exception e) {
            log.error("尝试解压压缩文件失败，请检查相关文件");
        }
        return zipInputStream;
    }
}
