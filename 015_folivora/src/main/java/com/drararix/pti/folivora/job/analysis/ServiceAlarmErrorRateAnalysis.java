/*
 * Groups log rows by service name, called service and URL, and either collapses each group into
 * one sample row with a running count or keeps every row, merging each page into the map built up
 * across calls. print turns the count map into one labelled message per group. When Excel is
 * wanted, print also builds an xls file from that group's detail rows, uploads it and appends the
 * file's address. sendExcel passes that address back through the settings' excelPath. notify sends
 * a message together with the time window to the notice service.
 */
package com.drararix.pti.folivora.job.analysis;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.folivora.wechat.WeChatNoticeService;
import com.drararix.pti.folivora.wechat.WeChatRobotCallUtilDTO;
import com.drararix.shared.api.StorageApi;
import com.drararix.shared.domain.response.ImgResponse;
import com.xxl.job.core.log.XxlJobLogger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 服务调用失败率分析
 **/
@Component
public class ServiceAlarmErrorRateAnalysis implements IServiceAlarmAnalysis {

    @Autowired
    private WeChatNoticeService weChatNoticeService;

    @Autowired
    private StorageApi storageApi;

    @Override
    public Map<String, List<Map<String, Object>>> analysis(Map<String, List<Map<String, Object>>> data, List<Map<String, Object>> result, ServiceAlarmProperties properties, boolean summary) {
        // Holds only this page's groups until they are merged into data. Keys look like "服务: a
        // 被调用服务: b 请求路径: /x", and a missing or blank field becomes "NULL", so rows lacking a URL
        // share one group.
        Map<String, List<Map<String, Object>>> resultFormat = new HashMap<>();
        //根据服务名，被调用服务，url对Map分组
        Map<String, List<Map<String, Object>>> resultMap = result.stream().collect(Collectors.groupingBy(item -> "服务: " + emptyForNull(item, "service_name") + " 被调用服务: " + emptyForNull(item, "be_service_name") + " 请求路径: " + emptyForNull(item, "url")));
        //格式化
        resultMap.forEach((key, val) -> {
            // The summary keeps a copy of the group's first row with a count added, e.g. three
            // rows give one row with count 3.
            if (summary) {
                // 汇总时只保留分组首条数据，并记录次数
                resultFormat.put(key, Collections.singletonList(new HashMap<String, Object>() {{
                    putAll(val.get(0));
                    put("count", val.size());
                }}));
            } else {
                resultFormat.put(key, val);
            }
        });
        resultFormat.forEach((key, val) -> {
            // 总结型 ==》 只保留一条
            if (summary) {
                if (data.containsKey(key)) {
                    // Counts from earlier pages and this page are added, e.g. 5 + 3 = 8.
                    int newCount = Integer.parseInt(data.get(key).get(0).get("count").toString()) + Integer.parseInt(val.get(0).get("count").toString());
                    // A new singleton replaces the old one, and its sample fields come from this
                    // page's first row.
                    data.put(key, Collections.singletonList(new HashMap<String, Object>(2) {{
                        putAll(val.get(0));
                        put("count", newCount);
                    }}));
                } else {
                    data.put(key, val);
                }
            }
            // 详情型
            else {
                if (data.containsKey(key)) {
                    // Detail rows from later pages are appended to the group's existing list.
                    data.get(key).addAll(val);
                } else {
                    data.put(key, val);
                }
            }
        });
        return data;
    }

    @Override
    public List<String> print(List<Map<String, List<Map<String, Object>>>> result, ServiceAlarmProperties properties) {
        List<String> msg = new ArrayList<>();
        // Field-to-label map fetched with 0. Only fields with a label are printed, in the row's
        // own key order.
        Map<String, String> distinguishPrintProperties = properties.getDistinguishPrintProperties(0);
        // 总结信息 总结策略循环打印 - 与详情对应
        result.get(0).forEach((key, val) -> {
            StringBuffer buffer = new StringBuffer();
            XxlJobLogger.log("\n\n---------------------------------------------------------------");
            // 打印配置的字段
            val.forEach(item ->
                    item.forEach((k, v) -> {
                        if (distinguishPrintProperties.containsKey(k)) {
                            buffer.append("\n").append(distinguishPrintProperties.get(k)).append("：").append(emptyForNull(item, k));
                        }
                    }));
            // 需要excel时，发送excel并打印路径
            if (properties.isForExcel()) {
                // sendExcel sets excelPath for this group's detail rows, and the next two lines
                // read that value.
                sendExcel(result.get(1).get(key), properties);
                XxlJobLogger.log("\nExcel路径：" + properties.getExcelPath());
                buffer.append("\n").append("Excel路径：").append(properties.getExcelPath());
            }
            msg.add(buffer.toString());
            XxlJobLogger.log(buffer.toString());
        });
        return msg;
    }

    @Override
    public void notify(String msg, ServiceAlarmProperties properties) {
        // The flag is checked here too, so a direct call still respects it.
        if (properties.isSendNotify()) {
            sendWechatNotify(msg, properties.getWeChatUrl(), properties);
        }
    }

    private void sendWechatNotify(String buffer, String url, ServiceAlarmProperties properties) {
        WeChatRobotCallUtilDTO dto = new WeChatRobotCallUtilDTO();
        dto.setDescription(buffer);
        dto.setStartTime(properties.getLogStartTime());
        dto.setEndTime(properties.getLogEndTime());
        weChatNoticeService.sendNotice(dto, url);
    }

    @Override
    public void sendExcel(List<Map<String, Object>> result, ServiceAlarmProperties properties) {
        Map<String, String> distinguishPrintProperties = properties.getDistinguishPrintProperties(1);
        HSSFWorkbook workbook = exportExcel(result, distinguishPrintProperties, "服务调用异常");
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            workbook.write(os);
            // The current time in milliseconds goes into the file name so that each upload gets
            // its own name.
            MultipartFile multipartFile = new MockMultipartFile("file", "feign-monitor" + ":" + System.currentTimeMillis() + ".xls", "multipart/form-data", os.toByteArray());
            Response<ImgResponse> response = storageApi.uploadStaticFile(multipartFile, 60000004L);
            if (!response.isSuccess()) {
                XxlJobLogger.log("！！！生成xls文件失败！！！");
                // Clearing the path stops an earlier group's address from appearing in this
                // group's message.
                properties.setExcelPath(null);
                return;
            }
            // The address is the returned domain followed by the file path.
            properties.setExcelPath(response.getData().getDomain() + response.getData().getFilePath());
        } catch (Exception e) {
            XxlJobLogger.log("！！！生成xls文件失败！！！{}", e.getMessage());
            properties.setExcelPath(null);
        }
    }

    public String emptyForNull(Map<String, Object> map, String key) {
        Object o = map.get(key);
        // Null values and blank text both map to "NULL", so empty cells and grouping keys look the
        // same.
        return (Argument.isNull(o) || Argument.isBlank(o.toString())) ? "NULL" : o.toString();
    }

    /**
     * Row 0 holds the header labels and each data map fills the next row. Header cells and data
     * cells iterate the same map, so columns line up, e.g. two rows fill rows 1 and 2.
     */
    public HSSFWorkbook exportExcel(List<Map<String, Object>> list, Map<String, String> headers, String sheetname) {
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet(sheetname);
        // 创建头部
        int num = 0;
        HSSFRow first = sheet.createRow(0);
        for (String value : headers.values()) {
            first.createCell(num).setCellValue(value);
            num++;
        }
        // 创建每一行
        int rownum = 1;
        for (Map<String, Object> data : list) {
            HSSFRow row = sheet.createRow(rownum);
            int n = 0;
            for (String key : headers.keySet()) {
                row.createCell(n).setCellValue(emptyForNull(data, key));
                n++;
            }
            rownum++;
        }
        return workbook;
    }

}
