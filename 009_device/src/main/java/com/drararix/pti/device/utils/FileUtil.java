/*
 * Static helpers that unpack a zip archive into a directory with zip4j and delete a file or
 * directory tree with Spring.
 */
package com.drararix.pti.device.utils;

import net.lingala.zip4j.ZipFile;
import org.springframework.util.FileSystemUtils;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具：解压、删除
 */
public class FileUtil {

    public static void decompressionFile(String filePath, String outDir) throws IOException {
        // The extraction fails with an exception if the archive cannot be read; files extracted
        // before the failure stay in outDir.
        new ZipFile(filePath).extractAll(outDir);
    }

    public static void deleteFile(File file) {
        // Deletes a file or a whole directory tree; the boolean result is discarded, so a failed
        // delete raises no error.
        FileSystemUtils.deleteRecursively(file);
    }
}
