/*
 * Writes lists of records to semicolon-separated, UTF-8 text files in one output directory built
 * from the injected WatsonsConfig, and returns the File written. Each of the three methods follows
 * the same sequence: build the directory path, create the last directory if absent, open a
 * buffered writer, write a header line, write one line per record, then flush and close in
 * finally. Two methods take fixed record types and write their fields in a hard-coded order, while
 * createFile reads values from maps by a caller-given column list. Failures are caught and printed
 * or logged, never rethrown, so callers get a File (or null) either way.
 */
package com.drararix.pti.watsons.util;

import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.dal.model.WatsonsLeaveInfo;
import com.drararix.pti.watsons.dal.model.WatsonsMakeUpInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Lombok adds accessors for watsonsConfig and both constructors, so an instance can come from
 * Spring, with the field injected after the no-arg constructor, or be built directly with a
 * WatsonsConfig.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Component
public class CsvUtil {

    private static final Logger log = LoggerFactory.getLogger(CsvUtil.class);

    /**
     * Read at the start of every method; if it is null, the resulting exception is caught and the
     * method returns null.
     */
    @Autowired
    private WatsonsConfig watsonsConfig;

    /**
     * Writes one line per leave record after the header and returns the File, or null if the path
     * could not be built; on a later failure the File is still returned, possibly empty or partly
     * written.
     */
    public File createLeaveInfoFile(List<WatsonsLeaveInfo> data, String[] header, String fileName){
        File csvFile = null;
        BufferedWriter csvFileOutputStream = null;
        try {
            // The two config values are joined with no separator, so the root value has to end in
            // one for the app name to become a subdirectory.
            String outPutPath = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName();
            File file = new File(outPutPath);
            if (!file.exists()) {
                // mkdir creates only this last level and its result is ignored; if it fails,
                // opening the stream throws and the File assigned below is returned though no file
                // was written.
                file.mkdir();
            }
            log.error("当前上传的文件路径文件={}", outPutPath + "/" + fileName);
            csvFile = new File(outPutPath + "/" + fileName);
            csvFileOutputStream = new BufferedWriter(new OutputStreamWriter( //防止出现乱码
                    new FileOutputStream(csvFile), "UTF-8"), 1024);

            // Separators go only between header names, e.g. {"name","status"} gives "name;status"
            // with no trailing semicolon.
            for (int i = 0; i < header.length; i++) {
                csvFileOutputStream.write(header[i]);
                if (i < header.length - 1) {
                    csvFileOutputStream.write(";");
                }
            }
            csvFileOutputStream.newLine();
            // Twelve fields each get a trailing semicolon and bid gets none; null fields become
            // the text "null" through string concatenation. No line break follows the last row, so
            // an empty list leaves just the header line and its newline.
            for (int i = 0; i < data.size(); i++) {
                WatsonsLeaveInfo watsonsLeaveInfo = data.get(i);
                csvFileOutputStream.write(watsonsLeaveInfo.getName() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getGmtCreate() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getStatus() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getProcName() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getEmpCode() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getLeaveType() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getBz() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getGmtStart() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getGmtEnd() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getDurationDay() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getDurationH() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getZzCode() + ";");
                csvFileOutputStream.write(watsonsLeaveInfo.getBid());
                if(i!= data.size() -1) {
                    csvFileOutputStream.newLine();
                }
            }
            csvFileOutputStream.flush();
        } catch (Exception e) {
            log.error("生成csv文件异常，异常信息={}", ExceptionUtils.getFullStackTrace(e));
        }finally {
            // Closing in finally releases the file on both success and failure; close also flushes
            // anything still buffered.
            try {
                if (csvFileOutputStream != null) {
                    csvFileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return csvFile;
    }


    /**
     * Same flow as the leave writer but for make-up records, with seven fields per row; exceptions
     * are printed to standard error instead of logged.
     */
    public File createMakeUpFile(List<WatsonsMakeUpInfo> data, String[] header, String fileName){
        File csvFile = null;
        BufferedWriter csvFileOutputStream = null;
        try {
            String outPutPath = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName();
            File file = new File(outPutPath);
            if (!file.exists()) {
                file.mkdir();
            }
            csvFile = new File(outPutPath + "/" + fileName);
            csvFileOutputStream = new BufferedWriter(new OutputStreamWriter( //防止出现乱码
                    new FileOutputStream(csvFile), "UTF-8"), 1024);

            for (int i = 0; i < header.length; i++) {
                csvFileOutputStream.write(header[i]);
                if (i < header.length - 1) {
                    csvFileOutputStream.write(";");
                }
            }
            csvFileOutputStream.newLine();

            for (int i = 0; i < data.size(); i++) {
                WatsonsMakeUpInfo watsonsMakeUpInfo = data.get(i);
                csvFileOutputStream.write(watsonsMakeUpInfo.getMakeupTime() + ";");
                csvFileOutputStream.write(watsonsMakeUpInfo.getEndTime() + ";");
                csvFileOutputStream.write(watsonsMakeUpInfo.getStartTime() + ";");
                csvFileOutputStream.write(watsonsMakeUpInfo.getProcName() + ";");
                csvFileOutputStream.write(watsonsMakeUpInfo.getEmpCode() + ";");
                csvFileOutputStream.write(watsonsMakeUpInfo.getAddAttendReason() + ";");
                // String.valueOf turns the last field into text whatever its type, and it is
                // written without a trailing semicolon.
                csvFileOutputStream.write(String.valueOf(watsonsMakeUpInfo.getZzCode()));
                if(i!= data.size() -1) {
                    csvFileOutputStream.newLine();
                }
            }
            csvFileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (csvFileOutputStream != null) {
                    csvFileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return csvFile;
    }


    /**
     * Writes map rows using cloumns as the key order, so header and cloumns are expected to line
     * up position by position; header supplies titles only, while cloumns picks the values.
     */
    public File createFile(List<Map<String, String>> data, String[] header, String fileName, String[] cloumns){
        File csvFile = null;
        BufferedWriter csvFileOutputStream = null;
        try {
            String outPutPath = watsonsConfig.getRootFileDir() + watsonsConfig.getAppName();
            File file = new File(outPutPath);
            if (!file.exists()) {
                file.mkdir();
            }
            csvFile = new File(outPutPath + "/" + fileName);
            csvFileOutputStream = new BufferedWriter(new OutputStreamWriter( //防止出现乱码
                    new FileOutputStream(csvFile), "UTF-8"), 1024);

            for (int i = 0; i < header.length; i++) {
                csvFileOutputStream.write(header[i]);
                if (i < header.length - 1) {
                    csvFileOutputStream.write(";");
                }
            }
            csvFileOutputStream.newLine();
            for (int i = 0; i < data.size(); i++) {
                Map<String, String> info = data.get(i);
                for (int cloumn = 0; cloumn < cloumns.length; cloumn++) {
                    // A missing key, a null value, or the literal string "null" all become an
                    // empty cell; with cloumns {"a","b"} and row {a:"x"} the line is "x;;".
                    String value = "null".equals(String.valueOf(info.get(cloumns[cloumn]))) ? "" : MapUtils.getString(info, cloumns[cloumn]);
                    // Every cell, the last one included, gets a trailing semicolon, so data rows
                    // end in ";" while the header line does not.
                    csvFileOutputStream.write(value + ";");
                }
                if(i!= data.size() -1) {
                    csvFileOutputStream.newLine();
                }
            }
            csvFileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (csvFileOutputStream != null) {
                    csvFileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return csvFile;
    }
}
