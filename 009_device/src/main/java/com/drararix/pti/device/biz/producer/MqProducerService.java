/*
 * Publishes a message asking consumers to process pending commands for one company device. Any
 * failure to send is caught, logged, and raised as a robot warning through DingNoticeUtil instead
 * of being thrown to the caller.
 */
package com.drararix.pti.device.biz.producer;

import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.pti.device.dingding.DingNoticeUtil;
import com.drararix.pti.device.dingding.cons.DingRobotEnum;
import com.drararix.pti.device.dingding.req.DingNoticeWarningReq;
import com.drararix.pti.device.domain.dto.producer.ConsumeCmdProducerData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("mqProducerService")
public class MqProducerService {
    private static final Logger log = LoggerFactory.getLogger(MqProducerService.class);

    @Autowired
    private DingNoticeUtil dingNoticeUtil;

    /**
     * 发送消费指令MQ消息
     */
    public void consumeCmd(Long cid, String amType, String devNo, String action){
        // The action argument appears only in log lines; the payload carries just cid, amType and
        // devNo.
        ConsumeCmdProducerData data = ConsumeCmdProducerData.builder()
                .cid(cid)
                .amType(amType)
                .devNo(devNo)
                .build();
        try {
            log.info("发送消费指令事件MQ消息开始 cid: {} amType: {} devNo: {} action: {}",cid,amType,devNo,action);
            // Topic and event name are fixed strings, so every call publishes to the same
            // destination whatever the action.
            MQProducerUtil.sendMessage("HR_DATA_TOPIC", "PTI_DEVICE_CMD_CONSUME_EVENT", data);
            log.info("发送消费指令事件MQ消息结束 cid: {} amType: {} devNo: {} action: {}",cid,amType,devNo,action);
        }catch (Exception e){
            log.error("发送消费指令事件MQ消息失败， cid: {} , amType : {} , devNo : {} , action: {}, msg : {} , stackTrace : {}", cid, amType, devNo, action, e.getMessage(), e.getStackTrace());
            // Building the warning calls cid.toString(), so cid must be non-null here; the
            // exception message is then attached as the warning text.
            DingNoticeWarningReq req = new DingNoticeWarningReq(DingRobotEnum.PTI_DEVICE,"pti-device",cid.toString(),"消费指令MQ消息发送失败");
            req.setMessgae(e.getMessage());
            dingNoticeUtil.notifyWarningMsg(req);
        }
    }
}
