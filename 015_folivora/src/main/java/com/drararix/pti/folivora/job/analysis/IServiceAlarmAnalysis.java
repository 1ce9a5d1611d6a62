package com.drararix.pti.folivora.job.analysis;

import java.util.List;
import java.util.Map;

/**
 * @description: 服务监控报警 分析接口
 **/
public interface IServiceAlarmAnalysis {
    /**
     * 分析日志数据
     * @param data 已累计的结果
     * @param result 本次查询的日志数据
     * @param properties 配置
     * @param summary 是否汇总
     * @return 处理后结果
     */
    Map<String, List<Map<String, Object>>> analysis(Map<String, List<Map<String, Object>>> data, List<Map<String, Object>> result, ServiceAlarmProperties properties, boolean summary);

    /**
     * 打印结果到jobLog
     * @param result 结果
     * @param properties 配置
     * @return 返回打印内容集合
     */
    List<String> print(List<Map<String, List<Map<String, Object>>>> result, ServiceAlarmProperties properties);

    /**
     * 通知
     * @param msg 通知内容
     * @param properties 配置
     */
    void notify(String msg, ServiceAlarmProperties properties);

    /**
     * 发送Excel
     * @param result 明细数据
     * @param properties 配置
     */
    void sendExcel(List<Map<String, Object>> result, ServiceAlarmProperties properties);
}
