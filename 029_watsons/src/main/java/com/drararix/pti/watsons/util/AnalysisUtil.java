/*
 * Reads line-based text from zip entry streams and turns it into model records. One method only
 * counts lines. Two others read a 1-based window of lines from begin to end of a page and hand
 * each line to a parser, picked by the type prefix: PPC or sales, dept or employee. Parsers split
 * the line, fill a record, give it an order number built from signDateTime and the line number,
 * and add it to the caller's list. A bad line is logged and skipped. A stream failure is logged
 * and swallowed, so callers get partial or empty lists, not exceptions.
 */
package com.drararix.pti.watsons.util;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.watsons.dal.model.WatsonsDeptInfo;
import com.drararix.pti.watsons.dal.model.WatsonsEmpInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPageInfo;
import com.drararix.pti.watsons.dal.model.WatsonsPpcInfo;
import com.drararix.pti.watsons.dal.model.WatsonsSalesInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.io.inputstream.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnalysisUtil {

    private static final Logger log = LoggerFactory.getLogger(AnalysisUtil.class);

    /**
     * Counts every line in the stream and stores the total under type, so an empty entry stores 0.
     * If reading fails, nothing is put into fileSize.
     */
    public static void anayFileSize(String type, ZipInputStream zipInputStream, Map<String, Integer> fileSize) {

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(zipInputStream));
            String line = null;
            int count = 0;
            while ((line = reader.readLine()) != null) {
                count++;
            }
            reader.close();
            zipInputStream.close();
            fileSize.put(type, count);
        } catch (Exception e) {
            log.error("解析文件出错，文件名称={}，错误信息={}", type, e);
        }
    }


    public static void anayFile(String signDateTime, String type, ZipInputStream zipInputStream, List<WatsonsPpcInfo> ppcInfoList, List<WatsonsSalesInfo> salesInfoList, WatsonsPageInfo watsonsPageInfo) {
        String dateTime = DateUtils.date2StringFull(new Date());
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(zipInputStream));
            String line = null;
            int count = 1;
            int begin = watsonsPageInfo.getBegin();
            int end = watsonsPageInfo.getEnd();

            // Any type not starting with the PPC prefix is treated as a sales file.
            if (type.startsWith("ITF_LDM2AIS_PPC")) {
                while ((line = reader.readLine()) != null) {
                    if (begin <= count && count <= end) {
                        transPpcInfoModel(signDateTime, dateTime, count, line, ppcInfoList);
                    }
                    count++;
                    // Stopping here avoids reading past the window. If end is below 1, only the
                    // first line is read and nothing is parsed.
                    if (count > end) {
                        break;
                    }
                }
            } else {
                while ((line = reader.readLine()) != null) {
                    if (begin <= count && count <= end) {
                        transSalesInfoModel(signDateTime, dateTime, count, line, salesInfoList);
                    }
                    count++;
                    if (count > end) {
                        break;
                    }
                }
            }
            reader.close();
            zipInputStream.close();
        } catch (Exception e) {
            log.error("解析文件出错，文件名称={}，错误信息={}", type, e);
        }
    }

    /**
     * Expects comma-separated location id, date and time, plus an optional fourth inbound count. A
     * missing or non-numeric id, or fewer than three fields, throws inside the try, so the line is
     * logged and dropped.
     */
    private static void transPpcInfoModel(String signDateTime, String dateTime, int count, String value, List<WatsonsPpcInfo> ppcInfoList) {
        // The order number depends only on signDateTime and the line number, so the same file date
        // and line always give the same number.
        String orderNo = "ITF_LDM2AIS_PPC_" + signDateTime + "_" + count;
        if (Argument.isBlank(value)) {
            return;
        }
        String[] ppcValues = value.split(",");
        WatsonsPpcInfo watsonsPpcInfo = new WatsonsPpcInfo();
        try {
            int countIn = 0;
            // split(",") drops trailing empty fields, so a line ending in an empty count has only
            // three fields and gets countIn 0.
            if (ppcValues.length >= 4) {
                countIn = Argument.isBlank(ppcValues[3]) ? 0 : Integer.valueOf(ppcValues[3]);
            }
            watsonsPpcInfo.setOrderNo(orderNo);
            watsonsPpcInfo.setLocIdnt(Integer.valueOf(ppcValues[0]));
            watsonsPpcInfo.setLogDate(DateUtils.String2DateFull(ppcValues[1]));
            watsonsPpcInfo.setLogTime(ppcValues[2]);
            watsonsPpcInfo.setCountIn(countIn);
            watsonsPpcInfo.setDateTime(dateTime);
            // Times shorter than five characters get a leading zero, so 9:00 becomes 09:00 after
            // the converted date.
            if (ppcValues[2].length() < 5) {
                watsonsPpcInfo.setStartTime(DateUtils.transDateType(ppcValues[1]) + " 0" + ppcValues[2]);
            } else {
                watsonsPpcInfo.setStartTime(DateUtils.transDateType(ppcValues[1]) + " " + ppcValues[2]);
            }

            ppcInfoList.add(watsonsPpcInfo);
        } catch (Exception e) {
            log.error("解析文档中第 {} 行信息出错，当前行信息内容为={}", count + 1, value);
        }
    }

    /**
     * Needs at least six comma-separated fields: location, date, time, channel, dept and
     * transaction id.
     */
    private static void transSalesInfoModel(String signDateTime, String dateTime, int count, String value, List<WatsonsSalesInfo> salesInfoList) {
        String orderNo = "ITF_LDM2AIS_SALES_" + signDateTime + "_" + count;
        if (Argument.isBlank(value)) {
            return;
        }
        // Trailing empty fields are removed by split without a limit. For example, a,b,c,d,e,
        // yields five elements, reading index 5 throws, and the line is skipped.
        String[] salesValues = value.split(",");
        WatsonsSalesInfo watsonsSalesInfo = new WatsonsSalesInfo();
        try {
            watsonsSalesInfo.setOrderNo(orderNo);
            watsonsSalesInfo.setDateTime(dateTime);

            watsonsSalesInfo.setLocIdnt(Integer.valueOf(salesValues[0]));
            watsonsSalesInfo.setTransactionStartDate(DateUtils.String2DateFull(salesValues[1]));
            watsonsSalesInfo.setTransactionStartTime(salesValues[2]);
            watsonsSalesInfo.setChannel(salesValues[3]);
            watsonsSalesInfo.setDeptIdnt(salesValues[4]);
            watsonsSalesInfo.setGlobalTxnId(salesValues[5]);
            if (salesValues[2].length() < 5) {
                watsonsSalesInfo.setStartTime(DateUtils.transDateType(salesValues[1]) + " 0" + salesValues[2]);
            } else {
                watsonsSalesInfo.setStartTime(DateUtils.transDateType(salesValues[1]) + " " + salesValues[2]);
            }

            salesInfoList.add(watsonsSalesInfo);
        } catch (Exception e) {
            log.error("解析文档中第 {} 行信息出错，当前行信息内容为={}", count + 1, value);
        }
    }

    /**
     * Same windowed reading as anayFile, but for semicolon-separated dept or employee files.
     */
    public static void anayDeptEmpFile(String signDateTime, String type, ZipInputStream zipInputStream,
                                       List<WatsonsDeptInfo> watsonsDeptInfos, List<WatsonsEmpInfo> watsonsEmpInfos,
                                       WatsonsPageInfo watsonsPageInfo) {
        String dateTime = DateUtils.date2StringFull(new Date());
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(zipInputStream));
            String line = null;
            int count = 1;
            int begin = watsonsPageInfo.getBegin();
            int end = watsonsPageInfo.getEnd();

            // Types not starting with dept are parsed as employee lines.
            if (type.startsWith("dept")) {
                while ((line = reader.readLine()) != null) {
                    if (begin <= count && count <= end) {
                        transDeptInfoModel(signDateTime, dateTime, count, line, watsonsDeptInfos);
                    }
                    count++;
                    if (count > end) {
                        break;
                    }
                }
            } else {
                while ((line = reader.readLine()) != null) {
                    if (begin <= count && count <= end) {
                        transEmpInfoModel(signDateTime, dateTime, count, line, watsonsEmpInfos);
                    }
                    count++;
                    if (count > end) {
                        break;
                    }
                }
            }
            reader.close();
            zipInputStream.close();
        } catch (Exception e) {
            log.error("解析文件出错，文件名称={}，错误信息={}", type, e);
        }
    }

    /**
     * Fills a dept record from 18 semicolon-separated fields, indexes 0 to 17. A line with fewer
     * fields throws, and it is logged with its line number and skipped.
     */
    public static void transDeptInfoModel(String signDateTime, String dateTime, int count, String value, List<WatsonsDeptInfo> watsonsDeptInfos) {
        if (Argument.integerEqual(count, 1)) {
            return;
        }
        String orderNo = "dept-" + signDateTime + "-" + count;
        if (Argument.isBlank(value)) {
            return;
        }
        // The -1 limit keeps trailing empty fields, so a line ending in blank columns still has
        // all its positions and the indexes stay valid.
        String[] deptValues = value.split(";", -1);
        WatsonsDeptInfo watsonsDeptInfo = new WatsonsDeptInfo();
        try {
            watsonsDeptInfo.setOrderNo(orderNo);
            watsonsDeptInfo.setUnitCode(deptValues[0]);
            watsonsDeptInfo.setParentUnitCode(deptValues[1]);
            watsonsDeptInfo.setName(deptValues[2]);
            watsonsDeptInfo.setAddress(deptValues[3]);
            watsonsDeptInfo.setStartDate(deptValues[4]);
            watsonsDeptInfo.setEndDate(deptValues[5]);
            watsonsDeptInfo.setCity(deptValues[6]);
            watsonsDeptInfo.setMarketID(deptValues[7]);
            watsonsDeptInfo.setMarket(deptValues[8]);
            watsonsDeptInfo.setPersonSM(deptValues[9]);
            watsonsDeptInfo.setPersonHub(deptValues[10]);
            watsonsDeptInfo.setPersonAM(deptValues[11]);
            watsonsDeptInfo.setPersonOM(deptValues[12]);
            watsonsDeptInfo.setPersonOC(deptValues[13]);
            watsonsDeptInfo.setProvince(deptValues[14]);
            watsonsDeptInfo.setSisterStore(deptValues[15]);
            watsonsDeptInfo.setStoreType(deptValues[16]);
            watsonsDeptInfo.setSalesArea(deptValues[17]);
            watsonsDeptInfos.add(watsonsDeptInfo);
        } catch (Exception e) {
            log.error("解析文档中第 {} 行信息出错，当前行信息内容为={},错误信息={}", count, value, e);
        }
    }

    public static void transEmpInfoModel(String signDateTime, String dateTime, int count, String value, List<WatsonsEmpInfo> watsonsEmpInfos) {
        if (Argument.integerEqual(count, 1)) {
            return;
        }
        String orderNo = "emp-" + signDateTime + "-" + count;
        if (Argument.isBlank(value)) {
            return;
        }
        // The -1 limit keeps trailing empty columns such as a blank last field.
        String[] empValues = value.split(";", -1);
        WatsonsEmpInfo watsonsEmpInfo = new WatsonsEmpInfo();
        try {
            watsonsEmpInfo.setOrderNo(orderNo);
            watsonsEmpInfo.setEmpCode(empValues[0]);
            watsonsEmpInfo.setName(empValues[1]);
            watsonsEmpInfo.setPosition(empValues[2]);
            watsonsEmpInfo.setDept(empValues[3]);
            watsonsEmpInfo.setHiringStatus(empValues[4]);
            watsonsEmpInfo.setDateOfJoin(empValues[5]);
            watsonsEmpInfo.setLeaveDate(empValues[6]);
            watsonsEmpInfo.setLastWorkDay(empValues[7]);
            watsonsEmpInfo.setAutoCreateUser(empValues[8]);
            watsonsEmpInfo.setPhone(empValues[9]);
            watsonsEmpInfo.setPersonType(empValues[10]);
            watsonsEmpInfo.setPersonLevel(empValues[11]);
            watsonsEmpInfo.setProjectName(empValues[12]);
            watsonsEmpInfo.setPpzCn(empValues[13]);
            watsonsEmpInfos.add(watsonsEmpInfo);
        } catch (Exception e) {
            log.error("解析文档中第 {} 行信息出错，当前行信息内容为={}，错误信息={}", count, value, e);
        }
    }

    /**
     * Runs the dept field mapping on one sample line. That line has 14 semicolons, so split with
     * -1 gives 15 fields and indexes 0 to 14 exist. Without the limit, only the first three
     * non-empty fields would remain.
     */
    public static void main(String[] args) {
        String value = "c469;1;双鸭山;;;;;;;;;;;;";
        String[] deptValues = value.split(";", -1);
        WatsonsDeptInfo watsonsDeptInfo = new WatsonsDeptInfo();
        try {
            watsonsDeptInfo.setOrderNo("0");
            watsonsDeptInfo.setUnitCode(deptValues[0]);
            watsonsDeptInfo.setParentUnitCode(deptValues[1]);
            watsonsDeptInfo.setName(deptValues[2]);
            watsonsDeptInfo.setAddress(deptValues[3]);
            watsonsDeptInfo.setStartDate(deptValues[4]);
            watsonsDeptInfo.setEndDate(deptValues[5]);
            watsonsDeptInfo.setCity(deptValues[6]);
            watsonsDeptInfo.setMarketID(deptValues[7]);
            watsonsDeptInfo.setMarket(deptValues[8]);
            watsonsDeptInfo.setPersonSM(deptValues[9]);
            watsonsDeptInfo.setPersonHub(deptValues[10]);
            watsonsDeptInfo.setPersonAM(deptValues[11]);
            watsonsDeptInfo.setPersonOM(deptValues[12]);
            watsonsDeptInfo.setPersonOC(deptValues[13]);
            watsonsDeptInfo.setProvince(deptValues[14]);
        } catch (Exception e) {
            log.error("解析文档中第 {} 行信息出错，当前行信息内容为={},错误信息={}", 0, value, e);
        }
    }
}
