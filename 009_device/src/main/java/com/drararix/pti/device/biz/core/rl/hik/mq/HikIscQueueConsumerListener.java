/*
 * Consumes Hik ISC attendance records from a JMS queue and turns each one into a sign-in event and
 * an outgoing message. readActiveQueue parses the JSON payload, looks up the reporting device
 * under the HIK protocol, and drops records whose device is unknown or has no positive company id.
 * The person type picks the event type. handleSignData then runs the employee, visitor or stranger
 * branch and passes the built message to sendMqMessage from AbstractListener. Failures are logged
 * and swallowed at both levels, so a bad record never propagates out of the listener.
 */
package com.drararix.pti.device.biz.core.rl.hik.mq;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.rl.AbstractListener;
import com.drararix.pti.device.biz.core.rl.hik.service.HikIscService;
import com.drararix.pti.device.commons.cons.EventType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.utils.HttpTool;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.dto.producer.NewHopeCustomMsgProducerData;
import com.drararix.pti.device.platform.hik.isc.cons.HikIscPersonType;
import com.drararix.pti.device.platform.hik.isc.data.HIkIscAttLogMqData;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.jms.annotation.JmsListener;
import org.springframework.stereotype.Component;

/**
 * The bean exists only when hik.isc.mq.broker-url is configured, so without a broker the listener
 * is never registered.
 */
@ConditionalOnProperty(prefix = "hik.isc.mq", value = "broker-url")
@Component
public class HikIscQueueConsumerListener extends AbstractListener {

    private static final Logger log = LoggerFactory.getLogger(HikIscQueueConsumerListener.class);

    private static final AMProtocolType amType = AMProtocolType.HIK;




    @Autowired
    private HikIscService hikIscService;

    /**
     * The destination comes from hik.isc.mq.queue-name and the container from the
     * iscActiveMqQueueListener factory; the payload arrives as the raw JSON string.
     */
    @JmsListener(destination = "${hik.isc.mq.queue-name}", containerFactory = "iscActiveMqQueueListener")
    public void readActiveQueue(String message) {
        try {
            // A fresh trace id per message lets every log line written while handling it be
            // grouped together.
            MDC.put("traceId", IdUtil.objectId());
            log.info("HIK_ISC queue 接受到：" + message);
            HIkIscAttLogMqData attLogData = JSONObject.parseObject(message, HIkIscAttLogMqData.class);
            String devNo = attLogData.getDeviceId();
            String empNo = attLogData.getPersonId();
            LocalDateTime signTime = attLogData.getSignTime();
            attLogData.getSignType();
            String signPic = attLogData.getSignPic();
            HikIscPersonType personType = HikIscPersonType.getEnum(attLogData.getPersonType());
            DeviceDto deviceDto = getDevice(amType, devNo);
            // A missing device, or a cid of zero or below, ends processing here, so that record
            // produces no sign-in and no message.
            if (deviceDto == null || Argument.isNotPositive(deviceDto.getCid())) {
                log.error("海康ISC_未知设备 devNo: {}", devNo);
                return;
            }
            Long cid = deviceDto.getCid();
            this.handleSignData(getEventType(personType), cid, devNo, deviceDto.getDevName(), empNo, signTime, signPic, deviceDto.getCustomExtData());
        } catch (Exception e) {
            log.error("IK_ISC_QUEUE_接收失败 data: {} msg: {} stackTrace: {}", message, e.getMessage(), e.getStackTrace());
        }
    }


    /**
     * Whitelisted persons map to EMP, visitors to VISITOR, and every other type falls through to
     * STRANGER.
     */
    private EventType getEventType(HikIscPersonType personType) {
        EventType eventType;
        if (personType.isWhiteList()) {
            eventType = EventType.EMP;
        }else if(personType.isVisitor()){
            eventType = EventType.VISITOR;
        }else {
            eventType = EventType.STRANGER;
        }
        return eventType;
    }



    private void handleSignData(EventType eventType, Long cid, String devNo,String deviceName, String empNo, LocalDateTime signTime, String picUrl, Map<String, String> customExtDataMap){
        NewHopeCustomMsgProducerData data = null;
        try {
            switch (eventType) {
                case EMP:
                    // The device-side person id is translated through HikIscService first, so both
                    // signIn and the employee message use the translated number rather than the
                    // raw one.
                    empNo = hikIscService.transferHikDevEmpNo(cid, empNo);
                    this.signIn(cid, amType, devNo, deviceName, empNo, signTime);
                    data = generateEmpMessage(cid, devNo, empNo, signTime, customExtDataMap);
                    break;
                case VISITOR:
                    data = generateVisitorMessage(cid, empNo, signTime, customExtDataMap);
                    break;
                case STRANGER:
                    // Only the stranger branch uses the picture, and it resolves the picture's URL
                    // through HttpTool before building the message.
                    data = generateStrangerMessage(cid, customExtDataMap, signTime, HttpTool.getActualLocation(picUrl));
                    break;
            }
        } catch (Exception e) {
            log.error("海康ISC_处理打卡业务失败 handle_sign_biz_failed eventType: {} devNo: {} idNo: {} signTime: {} msg: {} stackTrace: {}", eventType, devNo, empNo, signTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), e.getMessage(), e.getStackTrace());
        }finally{
            // Runs whether or not a branch failed; if an exception came before data was assigned,
            // sendMqMessage receives null for this cid.
            this.sendMqMessage(cid, data);
        }
    }



}
