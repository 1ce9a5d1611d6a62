/*
 * Consumes Dahua ICC attendance events from an ActiveMQ queue and turns each into an outgoing
 * producer message. The raw text is unescaped and unwrapped, parsed into DahuaIccAttMqData, and
 * its device number is resolved through the inherited getDevice. A blank person id is handled as a
 * stranger, an id starting with the visitor prefix as a visitor, and anything else as an employee.
 * Only employees are signed in through the inherited signIn. Once a known device is found,
 * sendMqMessage runs in a finally block, even when building the message failed.
 */
package com.drararix.pti.device.biz.core.rl.dahua.mq;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.pti.device.biz.core.rl.AbstractListener;
import com.drararix.pti.device.commons.cons.EventType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.utils.HttpTool;
import com.drararix.pti.device.config.dahua.DahuaPropertiesConfig;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.dto.producer.NewHopeCustomMsgProducerData;
import com.drararix.pti.device.platform.dahua.DahuaIccDeviceApi;
import com.drararix.pti.device.platform.dahua.data.DahuaIccAttMqData;

import java.time.LocalDateTime;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.stereotype.Component;

/**
 * The listener bean and its queue binding exist only when dahua.icc.mq.broker-url is configured.
 */
@ConditionalOnProperty(prefix = "dahua.icc.mq", value = "broker-url")
@Component
public class DahuaIccQueueConsumerListener extends AbstractListener {

    private static final Logger log = LoggerFactory.getLogger(DahuaIccQueueConsumerListener.class);
    /**
     * Passed to getDevice and signIn so that lookups and sign-ins run against Dahua devices.
     */
    private static final AMProtocolType amType = AMProtocolType.DA_HUA;

    // 大华ICC 访客编号前缀
    @Value("${dahua.icc.visitor-prefix}")
    private String visitorPrefix;
    // 大华ICC 图片生成 字段
    @Autowired(required = false)
    private DahuaPropertiesConfig config;
    // 大华ICC 平台 设备提供接口
    @Autowired
    private DahuaIccDeviceApi iccDeviceApi;

    /**
     * @JmsListener 监听MQ 任务队列
     */
    @JmsListener(destination = "${dahua.icc.mq.queue-name}", containerFactory = "dahuaIccActiveMqQueueListener")
    public void readActiveQueue(String message) {
        // 去掉转义符及首尾包裹字符
        try {
            // Each message gets a fresh traceId in the MDC so all of its log lines can be
            // correlated.
            MDC.put("traceId", IdUtil.objectId());
            log.info("大华ICC_MQ接收 , data: {}", message);
            // Removing every backslash and then the first and last characters turns a quoted,
            // escaped JSON literal into plain JSON text; a null, empty or one-character message
            // throws here and is rethrown as BizException.
            message = message.replace("\\", "");
            message = message.substring(1, message.length() - 1);
        } catch (Exception e) {
            log.error("大华ICC_MQ接收 , 数据解析失败 ，data: {} msg: {} stackTrace: {}", message, e.getMessage(), e.getStackTrace());
            throw new BizException(e.getMessage());
        }
        // Parsing sits outside any try, so malformed JSON propagates to the listener container
        // instead of being logged here.
        DahuaIccAttMqData data = JSON.parseObject(message, DahuaIccAttMqData.class);
        String devNo = data.getDeviceId();
        String empNo = data.getPersonId();
        String time = data.getTime();
        String signPic = data.getSignPic();
        /* 根据设备编号获取对应设备 */
        DeviceDto device = getDevice(amType, devNo);
        // An unknown device or a non-positive cid returns before the try block, so no message is
        // sent at all.
        if (null == device || Argument.isNotPositive(device.getCid())) {
            log.error("大华ICC_未知设备 devNo: {}", devNo);
            return;
        }
        Long cid = device.getCid();
        Map<String, String> customExtDataMap = device.getCustomExtData();
        // The time must match yyyy-MM-dd HH:mm:ss.
        LocalDateTime signTime = DateUtils.strToLocalDateTime(time, "yyyy-MM-dd HH:mm:ss");
        NewHopeCustomMsgProducerData producerData = null;
        EventType eventType = null;
        // Exceptions in any branch are only logged, not rethrown, so the finally block still
        // sends.
        try {
            // 大华ICC认为空员工编号为陌生人
            if (Argument.isBlank(empNo)) {
                eventType = EventType.STRANGER;
                // 获取Token信息
                String picUrl = config.generatePicAbsolutePath(signPic, iccDeviceApi.getToken(cid));
                picUrl = HttpTool.getActualLocation(picUrl);
                picUrl = config.getProtocol() + "://" + config.getHost() + picUrl;
                producerData = generateStrangerMessage(cid, customExtDataMap, signTime, picUrl);
            } else {
                // 以访客前缀开头的为访客
                if (empNo.startsWith(visitorPrefix)) {
                    eventType = EventType.VISITOR;
                    producerData = generateVisitorMessage(cid, empNo, signTime, customExtDataMap);
                } else {
                    eventType = EventType.EMP;
                    // Attendance is recorded before the message is built, so a later failure still
                    // leaves the sign-in in place.
                    signIn(cid, amType, devNo, device.getDevName(), empNo, signTime);
                    producerData = generateEmpMessage(cid, devNo, empNo, signTime, customExtDataMap);
                }
            }
        } catch (Exception e) {
            log.error("大华ICC_处理实时事件失败 handle_real_event_biz_failed eventType: {} devNo: {} idNo: {} signTime: {} msg: {} stackTrace: {}"
                    , eventType, devNo, empNo, time, e.getMessage(), e.getStackTrace());
        } finally {
            // producerData is still null here when an exception came before its assignment, and it
            // is passed on as is.
            sendMqMessage(cid, producerData);
        }
    }
}
