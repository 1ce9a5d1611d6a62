/*
 * Scheduled job that emails a summary of third-party interface calls for one day, which is
 * yesterday unless the job parameter gives a day. execute reads that day's count rows and groups
 * per-company count lists by the raw MyCid value. It also collects the names of interfaces that
 * had failed calls and looks up company names through tokenMessageApi. The grouped map feeds three
 * outputs: an HTML totals paragraph, an HTML table of failed rows, and an Excel workbook that is
 * written locally and then uploaded to storage. The email carries the paragraph and table as its
 * body and the uploaded path as its attachment.
 */
package com.drararix.pti.folivora.job;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.folivora.biz.xxljob.SendDailySummaryEmailParam;
import com.drararix.pti.folivora.kafka.model.LogCount;
import com.drararix.pti.folivora.kafka.model.LogRecord;
import com.drararix.pti.folivora.kafka.service.LogCountService;
import com.drararix.pti.folivora.kafka.service.LogRecordService;
import com.drararix.pti.wechat.work.api.TokenMessageApi;
import com.drararix.pti.wechat.work.domain.request.CidByCorpIdRequest;
import com.drararix.pti.wechat.work.domain.request.CorpIdByCidRequest;
import com.drararix.shared.api.StorageApi;
import com.drararix.shared.domain.response.StorageResponse;
import com.drararix.shared.message.api.client.MessageApi;
import com.drararix.shared.message.api.request.SendEmailRequest;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.ContentType;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 发送日接口调用次数统计邮件
 */
@JobHandler(value = "sendInterfaceCallDailySummaryEmailJobHandler")
@Component
public class SendInterfaceCallDailySummaryEmailJobHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(SendInterfaceCallDailySummaryEmailJobHandler.class);

    /**
     * Source of the daily call counts, queried by day, by MyCid and by interface name.
     */
    @Autowired
    private LogCountService logCountService;

    /**
     * Sends the finished summary email.
     */
    @Autowired
    private MessageApi messageApi;

    /**
     * Receives the generated workbook and reports where it was stored.
     */
    @Autowired
    private StorageApi storageApi;

    /**
     * Resolves a corpId to its cid and company name, or a cid to its company name.
     */
    @Autowired
    private TokenMessageApi tokenMessageApi;

    /**
     * Looks up individual log records; the first match supplies the failure reason shown for a
     * FAIL row.
     */
    @Autowired
    private LogRecordService logRecordService;

    /**
     * Formats the report day as year-month-day for the subject, the body and the attachment file
     * name.
     */
    public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");


    /**
     * If the parameter JSON is blank, a default parameter object is used; if it has no email
     * addresses, the job ends with SUCCESS before any counts are queried.
     */
    @Override
    public ReturnT<String> execute(String paramJson) throws Exception {
        // Each run puts a fresh trace id into the logging context, so the start and end job log
        // lines of one run can be matched.
        MDC.put("traceId", IdUtil.objectId());
        long startTime = System.currentTimeMillis();
        XxlJobLogger.log("sendInterfaceCallDailySummaryEmailJobHandler start execut ..., traceId:{}", MDC.get("traceId"));
        SendDailySummaryEmailParam param = new SendDailySummaryEmailParam();
        if (StringUtils.isNotBlank(paramJson)) {
            param = JsonUtil.toObj(paramJson, SendDailySummaryEmailParam.class);
        }
        List<String> emailAddress = param.getEmailAddress();
        param.getCidList();
        // With no recipients there is nothing to send, so the job stops here and still reports
        // SUCCESS.
        if (CollectionUtils.isEmpty(emailAddress)) {
            return ReturnT.SUCCESS;
        }

        // Without an explicit gmtDay, the report covers the day before the current date on the
        // server clock.
        LocalDate gmtDay = param.getGmtDay() != null ? param.getGmtDay() : LocalDate.now().minusDays(1);
        String gmtDayStr = DATE_TIME_FORMATTER.format(gmtDay);

        //获得当前mycid日统计list
        List<LogCount> companyList = logCountService.get(gmtDay);
        // cid2NameMap is keyed by the resolved cid, while cid2CompanyPthsSumListMap is keyed by
        // the raw MyCid, which may be a corpId; buildTable and writeFile resolve corpIds again so
        // their name lookups hit these keys.
        Map<String, String> cid2NameMap = new HashMap<>();
        Map<String, List<LogCount>> cid2CompanyPthsSumListMap = new HashMap<>();
        // Holds the distinct names of interfaces with at least one FAIL row that day, in
        // first-seen order; it drives the second table of the workbook.
        List<String> interfaceList = new ArrayList<>();
        for (int i = 0; i < companyList.size(); i++) {
            CidByCorpIdRequest cidByCorpIdRequest = new CidByCorpIdRequest();
            CorpIdByCidRequest corpIdByCidRequest = new CorpIdByCidRequest();
            //获得调用失败的接口列表
            if (companyList.get(i).getResult().equals("FAIL") && !interfaceList.contains(companyList.get(i).getThirdInterfaceName())) {
                interfaceList.add(companyList.get(i).getThirdInterfaceName());
            }
            String cidOld = companyList.get(i).getMyCid();
            //排除相关cid
            if (!Argument.isBlank(cidOld) && !"null".equals(cidOld)) {
                // A MyCid that appears on several rows is queried for each of them, and its map
                // entry ends up holding the list from the last query.
                List<LogCount> totalCompanyList = logCountService.findCallCountByCid(cidOld, gmtDay);

                companyList.get(i).getTotal();
                cid2CompanyPthsSumListMap.put(cidOld, totalCompanyList);
                //判断MyCid是cid和corpId，并根据结果获得对应的公司和cid信息
                if (cidOld.length() > 8) {
                    //cid长度大于8，mycid为corpId
                    cidByCorpIdRequest.setCorpId(cidOld);
                    // A value longer than 8 characters is treated as a corpId; for example, a
                    // 12-character id takes this branch, while 10086 takes the cid branch. The
                    // name is stored under the cid returned by the lookup, and if the lookup has
                    // no data, the raw value is kept with a null name.
                    if (tokenMessageApi.getCompanyInfoByCorpId(cidByCorpIdRequest).getData() != null) {
                        String cid = tokenMessageApi.getCompanyInfoByCorpId(cidByCorpIdRequest).getData().get("cid");
                        String company = tokenMessageApi.getCompanyInfoByCorpId(cidByCorpIdRequest).getData().get("cname");
                        cid2NameMap.put(cid, company);
                    } else {
                        cid2NameMap.put(cidOld, null);
                    }
                } else {
                    //cid长度不大于8，mycid为cid
                    String company = null;
                    // The cid branch parses MyCid as a long, so a short value that is not numeric
                    // throws NumberFormatException and ends the run.
                    corpIdByCidRequest.setCid(Long.parseLong(cidOld));
                    // Either way the cid gets an entry, null when the lookup returns no data, so
                    // every kept cid is present in cid2NameMap.
                    if (tokenMessageApi.getCompanyNameByCid(corpIdByCidRequest).getData() == null) {
                        cid2NameMap.put(cidOld, company);
                    } else {
                        company = tokenMessageApi.getCompanyNameByCid(corpIdByCidRequest).getData().get("cname");
                        cid2NameMap.put(cidOld, company);
                    }
                }
            }
        }

        // Both parts of the body read the same grouped map, so their figures come from the same
        // rows.
        String content = buildEmailContent(gmtDayStr, cid2CompanyPthsSumListMap);
        String table = buildTable(cid2NameMap, cid2CompanyPthsSumListMap);
        // The same name is used for the local file that writeFile creates and for the uploaded
        // attachment.
        String fileName = "wechat调用每日统计-" + gmtDayStr + ".xlsx";


        //发送邮件
        SendEmailRequest sendEmailRequest = new SendEmailRequest();
        sendEmailRequest.setFrom("hr");
        sendEmailRequest.setSubject(String.format("【wechat】接口调用每日统计 (%s)", gmtDayStr));
        sendEmailRequest.setToAddress(emailAddress.toArray(new String[emailAddress.size()]));
        sendEmailRequest.setHtmlBody(content + table);
        // The attachment value is the storage path returned by the upload, or an empty string when
        // the upload did not succeed.
        sendEmailRequest.setAttachment(generateAttachFile(fileName, cid2NameMap, cid2CompanyPthsSumListMap, interfaceList));
        messageApi.sendEmail(sendEmailRequest);

        XxlJobLogger.log("end execut, traceId:{}", MDC.get("traceId"));
        long endTime = System.currentTimeMillis();
        // Elapsed time is logged in whole seconds because integer division drops the remainder;
        // for example, 2500 ms logs as 2s.
        log.error("sendInterfaceCallDailySummaryEmailJobHandler use time：{}", (endTime - startTime) / 1000 + "s");
        return ReturnT.SUCCESS;

    }

    /**
     * @return java.lang.Integer
     * @Description: 获得一个接口一天的调用总次数
     **/
    public Integer findCallCountByThirdInterfaceName(String thirdInterfaceName, String gmtDate) {
        // Adds up total over every count row returned for this interface and transfer time, both
        // success and failure; an empty result gives 0.
        List<LogCount> list = logCountService.findCallCountByThirdInterfaceName(thirdInterfaceName, gmtDate);
        Integer total = 0;
        for (int i = 0; i < list.size(); i++) {
            total += list.get(i).getTotal();
        }
        return total;
    }

    /**
     * @return java.lang.Integer
     * @Description: 获得一个接口一天的失败总次数
     **/

    public Integer findFailCountByThirdInterfaceName(String thirdInterfaceName, String gmtDate) {
        // Runs the same query as findCallCountByThirdInterfaceName but adds only FAIL rows, so the
        // success count is that method's total minus this one.
        List<LogCount> list = logCountService.findCallCountByThirdInterfaceName(thirdInterfaceName, gmtDate);
        Integer total = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getResult().equals("FAIL")) {
                total += list.get(i).getTotal();
            }
        }
        return total;
    }

    /**
     * Only rows whose result is FAIL become table rows, so companies without failures add nothing.
     * In such a row the error count equals the row total, which makes the success column 0.
     */
    private String buildTable(Map<String, String> cid2NameMap, Map<String, List<LogCount>> cid2CompanyPthsSumListMap) {
        String table = "";
        table += "<table border=\"1\" cellspacing=\"0\"><thead><tr style=\"background-color:#f7f7f7\"><th>CID</th><th>企业名称</th><th>接口路径</th><th>调用次数</th><th>成功次数</th><th>错误次数</th><th>失败原因</th></tr></thead><tbody>";
        for (Map.Entry<String, List<LogCount>> entry : cid2CompanyPthsSumListMap.entrySet()) {
            LogCount logCount;
            String cid = entry.getKey();
            List<LogCount> value = entry.getValue();
            //判断MyCid是cid和corpId，并根据结果获得对应的公司和cid信息
            if (cid.length() > 8) {
                //cid长度大于8，mycid为corpId
                CidByCorpIdRequest cidByCorpIdRequest = new CidByCorpIdRequest();
                // A corpId key is turned back into the resolved cid, so the cid column and the
                // cid2NameMap lookup match what execute stored; when the lookup has no data, the
                // raw key is used.
                cidByCorpIdRequest.setCorpId(cid);
                if (tokenMessageApi.getCompanyInfoByCorpId(cidByCorpIdRequest).getData() != null) {
                    cid = tokenMessageApi.getCompanyInfoByCorpId(cidByCorpIdRequest).getData().get("cid");

                } else {
                    cid = entry.getKey();
                }
            } else {
                cid = entry.getKey();
            }
            for (int i = 0; i < value.size(); i++) {
                logCount = value.get(i);
                Integer errorTotal = 0;
                String reason = null;
                if (logCount.getResult().equals("FAIL")) {
                    errorTotal = logCount.getTotal();
                    // The reason comes from the first log record that matches this row's MyCid,
                    // interface and transfer time; an empty result throws
                    // IndexOutOfBoundsException.
                    List<LogRecord> logRecord = logRecordService.get(String.valueOf(logCount.getMyCid()), logCount.getThirdInterfaceName(), logCount.getTransferTime());
                    reason = logRecord.get(0).getReason();
                    table += "<tr>";
                    // Every row uses a rowspan of 1, so each failed row repeats its cid and
                    // company name instead of merging cells.
                    table += "<td rowspan=\"1\">"
                            + cid
                            + "</td><td rowspan=\""
                            + 1
                            + "\">" + cid2NameMap.get(cid)
                            + "</td><td>"
                            + logCount.getThirdInterfaceName()
                            + "</td><td>"
                            + logCount.getTotal()
                            + "</td>"
                            + "<td>"
                            + (logCount.getTotal() - errorTotal)
                            + "</td>"
                            + "<td>"
                            + errorTotal
                            + "</td>"
                            + "<td>"
                            + reason
                            + "</td>"
                            + "</tr>";
                }

            }
        }
        table += "</tbody></table>";
        return table;
    }

    /**
     * Builds the headline figures across all grouped lists: total sums every row, and failTotal
     * sums only the FAIL rows.
     */
    private String buildEmailContent(String gmtDayStr, Map<String, List<LogCount>> cid2CompanyPthsSumListMap) {
        //循环 获得总数和失败次数
        int total = 0;
        int failTotal = 0;
        for (Map.Entry<String, List<LogCount>> entry : cid2CompanyPthsSumListMap.entrySet()) {
            List<LogCount> value = entry.getValue();
            total += value.stream().mapToInt(LogCount::getTotal).sum();
            int errorTotal = 0;
            for (int i = 0; i < value.size(); i++) {
                LogCount logCount = value.get(i);
                if (logCount.getResult().equals("FAIL")) {
                    errorTotal += logCount.getTotal();
                }
            }
            failTotal += errorTotal;
        }


        NumberFormat numberFormat = NumberFormat.getInstance();
        // 设置精确到小数点后3位
        numberFormat.setMaximumFractionDigits(3);
        // Gives the failure rate as a percentage with at most three decimals, in the default
        // locale's format; for example, 7 failures out of 300 calls gives 2.333.
        String failRate = numberFormat.format((float) failTotal / (float) total * 100);


        // The success count is derived as total minus failures rather than counted directly.
        String content = "各位好: <br/>&nbsp;&nbsp;&nbsp;&nbsp;以下是 【" + gmtDayStr + "】 日接口调用次数统计明细，总调用次数：" + total + "; 成功次数：" + (total - failTotal) + "; 失败次数：" + failTotal + ";失败率：" + failRate + "%; </br>";
        return content;
    }


    /**
     * Writes the workbook to a file in the working directory and uploads it to the storage bucket
     * as a multipart file. The returned path stays empty when the upload reports failure or
     * returns no data, or when reading the file throws an IOException, which is only printed.
     */
    private String generateAttachFile(String fileName, Map<String, String> cid2NameMap, Map<String, List<LogCount>> cid2CompanyPthsSumListMap, List<String> interfaceList) throws Exception {
        File tmpFile = new File(fileName);
        writeFile(tmpFile, cid2NameMap, cid2CompanyPthsSumListMap, interfaceList);

        Map<String, Object> storageMap = new HashMap<>();
        storageMap.put("bucket", "pti-wechat");
        Response<StorageResponse> storage = null;
        String path = "";
        try {
            MultipartFile multipartFile = new MockMultipartFile(
                    "file",
                    tmpFile.getName(),
                    ContentType.APPLICATION_OCTET_STREAM.toString(),
                    new FileInputStream(tmpFile));
            // The storage settings are passed as a JSON string that names the bucket.
            storage = storageApi.uploadFileByMutipart(JSONObject.toJSONString(storageMap), multipartFile);
            if (storage.isSuccess() && storage.getData() != null) {
                path = storage.getData().getAbsolutePath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    private void writeFile(File tmpFile, Map<String, String> cid2NameMap, Map<String, List<LogCount>> cid2CompanyPthsSumListMap, List<String> interfaceList) throws Exception {
        //将cid2CompanyPthsSumListMap转为logCount 的list，方便获得长度
        List<LogCount> list = new ArrayList<>();
        // Flattening all the per-company lists fixes the row count, which decides where the second
        // table starts.
        cid2CompanyPthsSumListMap.forEach((key, value) -> {
            list.addAll(value);
        });

        OutputStream out = new FileOutputStream(tmpFile);
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet xssfSheet = workbook.createSheet();
        // The header goes in row 0, and data rows follow from row 1, one per count row in
        // flattened order.
        XSSFRow xssfRow = xssfSheet.createRow(0);
        XSSFCell xssfCell = xssfRow.createCell(0);
        xssfCell.setCellValue("cid");
        xssfCell = xssfRow.createCell(1);
        xssfCell.setCellValue("企业名称");
        xssfCell = xssfRow.createCell(2);
        xssfCell.setCellValue("被调用公司");
        xssfCell = xssfRow.createCell(3);
        xssfCell.setCellValue("api名称");
        xssfCell = xssfRow.createCell(4);
        xssfCell.setCellValue("调用次数");
        xssfCell = xssfRow.createCell(5);
        xssfCell.setCellValue("成功次数");
        xssfCell = xssfRow.createCell(6);
        xssfCell.setCellValue("失败次数");
        xssfCell = xssfRow.createCell(7);
        xssfCell.setCellValue("失败原因");
        for (int i = 0; i < list.size(); i++) {
            LogCount logCount = list.get(i);
            Integer errorTotal = 0;
            String reason = null;
            // A FAIL row counts its whole total as failures and fetches a reason the same way as
            // the HTML table; any other row shows all calls as successes and no reason.
            if (logCount.getResult().equals("FAIL")) {
                errorTotal = logCount.getTotal();
                List<LogRecord> logRecord = logRecordService.get(logCount.getMyCid(), logCount.getThirdInterfaceName(), logCount.getTransferTime());
                reason = logRecord.get(0).getReason();
            }
            String cid = " ";
            //判断MyCid是cid和corpId，并根据结果获得对应的公司和cid信息
            if (logCount.getMyCid().length() > 8) {
                //cid长度大于8，mycid为corpId
                CidByCorpIdRequest cidByCorpIdRequest = new CidByCorpIdRequest();
                // The cid column uses the same corpId-to-cid resolution as buildTable, so
                // cid2NameMap.get finds the name that execute stored.
                cidByCorpIdRequest.setCorpId(logCount.getMyCid());
                if (tokenMessageApi.getCompanyInfoByCorpId(cidByCorpIdRequest).getData() != null) {
                    cid = tokenMessageApi.getCompanyInfoByCorpId(cidByCorpIdRequest).getData().get("cid");

                } else {
                    cid = logCount.getMyCid();
                }
            } else {
                cid = logCount.getMyCid();
            }
            xssfRow = xssfSheet.createRow(i + 1);
            xssfCell = xssfRow.createCell(0);
            xssfCell.setCellValue(cid);
            xssfCell = xssfRow.createCell(1);
            xssfCell.setCellValue(cid2NameMap.get(cid));
            xssfCell = xssfRow.createCell(2);
            // The called-company column appears only in the workbook; the HTML table has no such
            // column.
            xssfCell.setCellValue(logCount.getThirdCompnayName());
            xssfCell = xssfRow.createCell(3);
            xssfCell.setCellValue(logCount.getThirdInterfaceName());
            xssfCell = xssfRow.createCell(4);
            xssfCell.setCellValue(logCount.getTotal());
            xssfCell = xssfRow.createCell(5);
            xssfCell.setCellValue(logCount.getTotal() - errorTotal);
            xssfCell = xssfRow.createCell(6);
            xssfCell.setCellValue(errorTotal);
            xssfCell = xssfRow.createCell(7);
            xssfCell.setCellValue(reason);
        }

        //第二个表格：调用和失败统计
        xssfRow = xssfSheet.createRow(list.size() + 2);
        xssfCell = xssfRow.createCell(0);
        xssfCell.setCellValue("被调用接口");
        xssfCell = xssfRow.createCell(1);
        xssfCell.setCellValue("调用总次数");
        xssfCell = xssfRow.createCell(2);
        xssfCell.setCellValue("成功次数");
        xssfCell = xssfRow.createCell(3);
        xssfCell.setCellValue("失败次数");
        xssfCell = xssfRow.createCell(4);
        xssfCell.setCellValue("失败率");

        //插入接口调用数据
        for (int i = 0; i < interfaceList.size(); i++) {
            // An interface's transfer time is taken from the first flattened row with that name;
            // an interface with no such row is skipped.
            String transferTime = null;
            for (LogCount row : list) {
                if (interfaceList.get(i).equals(row.getThirdInterfaceName())) {
                    transferTime = row.getTransferTime();
                    break;
                }
            }
            if (transferTime == null) {
                continue;
            }
            // These totals cover one interface across all companies for that transfer time and are
            // queried again rather than taken from the flattened list.
            Integer total = findCallCountByThirdInterfaceName(interfaceList.get(i), transferTime);
            Integer failTotal = findFailCountByThirdInterfaceName(interfaceList.get(i), transferTime);
            NumberFormat numberFormat = NumberFormat.getInstance();
            // 设置精确到小数点后3位
            numberFormat.setMaximumFractionDigits(3);
            String failRate = numberFormat.format((float) failTotal / (float) total * 100);

            // The row position is tied to the interface index, so a skipped interface leaves a
            // blank row instead of shifting later rows up.
            xssfRow = xssfSheet.createRow(list.size() + i + 3);
            xssfCell = xssfRow.createCell(0);
            xssfCell.setCellValue(interfaceList.get(i));
            xssfCell = xssfRow.createCell(1);
            xssfCell.setCellValue(total);
            xssfCell = xssfRow.createCell(2);
            xssfCell.setCellValue(total - failTotal);
            xssfCell = xssfRow.createCell(3);
            xssfCell.setCellValue(failTotal);
            xssfCell = xssfRow.createCell(4);
            xssfCell.setCellValue(failRate + "%");
        }

        // The workbook is written only after every row is built, and the stream opened before the
        // sheet was built is closed after the write.
        workbook.write(out);
        out.close();
    }
}
