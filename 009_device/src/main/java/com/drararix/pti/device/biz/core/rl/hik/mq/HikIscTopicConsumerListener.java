/*
 * Deprecated topic-based twin of the queue listener. Records from the "match" topic get the same
 * treatment: the JSON is parsed, the device is looked up, the person type is classified, and the
 * matching sign branch runs before a message goes out through AbstractListener. A second "report"
 * topic is subscribed, but its payload is only logged. Both subscriptions use the
 * iscActiveMqTopicListener container factory, and the bean is created only when
 * hik.isc.mq.broker-url is configured.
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

@Deprecated
@Component
@ConditionalOnProperty(prefix = "hik.isc.mq", value = "broker-url")
public class HikIscTopicConsumerListener extends AbstractListener {

    private static final Logger log = LoggerFactory.getLogger(HikIscTopicConsumerListener.class);

    private static final AMProtocolType amType = AMProtocolType.HIK;


    @Autowired
    private HikIscService hikIscService;

    @JmsListener(destination = "${hik.isc.mq.topic.match}", containerFactory = "iscActiveMqTopicListener")
    public void readActiveQueueMatch(String message) {
        // Logged before the try block, so the raw payload is on record even though the failure log
        // in the catch below leaves it out.
        log.info("HIK_ISC topic-match接受到：" + message);
        try {
            // Each message gets its own trace id, so every log line from handling it can be
            // grouped together.
            MDC.put("traceId", IdUtil.objectId());
            HIkIscAttLogMqData attLogData = JSONObject.parseObject(message, HIkIscAttLogMqData.class);
            String devNo = attLogData.getDeviceId();
            String empNo = attLogData.getPersonId();
            LocalDateTime signTime = attLogData.getSignTime();
            attLogData.getSignType();
            String signPic = attLogData.getSignPic();
            HikIscPersonType personType = HikIscPersonType.getEnum(attLogData.getPersonType());
            DeviceDto deviceDto = getDevice(amType, devNo);
            // An unknown device, or a cid that is not positive, stops the record here with no
            // sign-in and no outgoing message.
            if (deviceDto == null || Argument.isNotPositive(deviceDto.getCid())) {
                log.error("海康ISC_未知设备 devNo: {}", devNo);
                return;
            }
            Long cid = deviceDto.getCid();
            this.handleSignData(getEventType(personType), cid, devNo, deviceDto.getDevName(), empNo, signTime, signPic, deviceDto.getCustomExtData());
        } catch (Exception e) {
            log.error("HIK_ISC_TOPIC-MATCH_接受失败 msg: {} stackTrace: {}",e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * Report messages are written to the log and nothing else is done with them.
     */
    @JmsListener(destination = "${hik.isc.mq.topic.report}", containerFactory = "iscActiveMqTopicListener")
    public void readActiveQueueReport(String message) {
        log.info("HIK_ISC topic-report接受到：" + message);
    }

    /**
     * Whitelist means EMP and visitor means VISITOR; any other person type is handled as STRANGER.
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
                    // For employees the device person id is first converted by HikIscService, and
                    // the converted value is what signIn and the employee message receive.
                    empNo = hikIscService.transferHikDevEmpNo(cid, empNo);
                    this.signIn(cid, amType, devNo, deviceName, empNo, signTime);
                    data = generateEmpMessage(cid, devNo, empNo, signTime, customExtDataMap);
                    break;
                case VISITOR:
                    data = generateVisitorMessage(cid, empNo, signTime, customExtDataMap);
                    break;
                case STRANGER:
                    // The stranger message is the only one that carries the sign picture, whose
                    // URL is resolved through HttpTool.
                    data = generateStrangerMessage(cid, customExtDataMap, signTime, HttpTool.getActualLocation(picUrl));
                    break;
            }
        } catch (Exception e) {
            log.error("海康ISC_处理打卡业务失败 handle_sign_biz_failed eventType: {} devNo: {} idNo: {} signTime: {} msg: {} stackTrace: {}", eventType, devNo, empNo, signTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), e.getMessage(), e.getStackTrace());
        }finally{
            // Always reached, so a failed branch still calls sendMqMessage, with data left null if
            // the failure came before it was assigned.
            this.sendMqMessage(cid, data);
        }
    }


}
