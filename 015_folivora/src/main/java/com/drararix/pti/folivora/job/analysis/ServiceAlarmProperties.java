/*
 * Holds the settings for a log analysis job: the log type and fields to query, the filter
 * conditions, a minute offset, the page size, the analysis type, the time range, and whether to
 * write an Excel file and send a notification. Lombok @Data generates the accessors.
 * getDistinguishPrintProperties picks one print mapping from printMappingList by its position.
 */
package com.drararix.pti.folivora.job.analysis;

import com.drararix.commons.lang.Argument;
import com.drararix.framework.pt.api.log.domain.vo.ConditionItem;
import lombok.Data;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Data
public class ServiceAlarmProperties {
    /**
     * 需要导入的日志种类
     */
    private String logType;

    /**
     * 需要分析的字段配置
     */
    private String[] selectField;

    /**
     * 设置条件检索部分
     */
    private ConditionItem[] conditionItems;

    /**
     * 偏移的分钟数
     */
    private Integer offsetMinutes;

    /**
     * 固定需要存入的code
     */
    private List<String> fixedCodes = Collections.singletonList("time");

    /**
     * 设置分页大小
     */
    private int pageSize = 100;

    /**
     * 设置分析类型
     */
    private AnalysisTypeEnum analysisType = AnalysisTypeEnum.SERVICE_FEIGN_ERROR;

    /**
     * 是否输出excel均可
     */
    private boolean forExcel = true;

    /**
     * 是否发送通知
     */
    private boolean sendNotify = true;

    /**
     * 群机器人
     */
    private String weChatUrl = "https://qyapi.weixin.qq.com/cgi-bin/webhook/send?key=WEBHOOK_KEY_PLACEHOLDER";

    /**
     * 需要输出到excel的数据
     */
    private List<LinkedHashMap<String, String>> printMappingList;

    /**
     * 设置日志检查的起始时间
     */
    private String logStartTime;

    /**
     * 设置日志检查的结束时间
     */
    private String logEndTime;

    /**
     * 输出的excel地址
     */
    private String excelPath;


    /**
     * Returns the mapping at index, or a new empty HashMap when printMappingList is empty or index
     * is at or past its size. For example, with two mappings, index 1 returns the second mapping
     * and index 2 returns an empty map.
     */
    Map<String,String> getDistinguishPrintProperties(Integer index){
        if(Argument.isEmpty(printMappingList) || printMappingList.size() <= index){
            return new HashMap<>();
        }

        // Returns the stored LinkedHashMap itself, so changes the caller makes are visible through
        // printMappingList.
        return printMappingList.get(index);
    }

    public enum AnalysisTypeEnum{
        /**
         * 服务调用异常监控
         */
        SERVICE_FEIGN_ERROR("服务调用异常监控");

        AnalysisTypeEnum() {
        }

        /**
         * The one constant is built through this constructor. A constant built with the no-arg
         * constructor would leave desc null.
         */
        AnalysisTypeEnum(String desc) {
            this.desc = desc;
        }

        private String desc;

        public String getDesc() {
            return desc;
        }
    }
}
