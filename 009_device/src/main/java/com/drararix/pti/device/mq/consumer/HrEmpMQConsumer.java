/*
 * Consumes HR employee messages from HR_EMP_TOPIC. For the EMPLOYEE_EID_CHANGE_TAG tag it parses
 * the JSON body into a record of old and new eids and asks the bio data facade to copy bio data
 * from the old eid to the new one. Blank messages and any other tag are acknowledged as success
 * without doing any work. Parse and copy failures are only logged, so every completed call returns
 * success and no message is retried from here.
 */
package com.drararix.pti.device.mq.consumer;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.facade.device.IBioDataFacade;
import com.drararix.pti.device.mq.consumer.data.HrOldEidMQ;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 员工入离后数据处理
 */
@Component
@MessageListener(consumerGroup = "GID_C_PTI_DEVICE", topic = "HR_EMP_TOPIC",
        expression = "EMPLOYEE_EID_CHANGE_TAG")
public class HrEmpMQConsumer extends AbstractConsumeMessage<String> {

    private final static Logger log = LoggerFactory.getLogger(HrEmpMQConsumer.class);

    @Autowired
    IBioDataFacade bioDataFacade;


    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        String key = messageHolder.getKey();
        String tag = messageHolder.getTag();
        String msgId = messageHolder.getMsgId();
        String object = messageHolder.getObject();
        // A blank tag or body is logged at info level and acknowledged, so malformed messages are
        // dropped rather than delivered again.
        if (Argument.isBlank(tag) || Argument.isBlank(object)) {
            log.info("unknown_mq_consume_tag msgId:{} key: {}, tag: {} , object: {}",
                    msgId, key, tag, object);
            return DefaultResult.success();
        }

        log.error("MQ消费二次入职事件 开始 GID_C_PTI_DEVICE ： key: {} tag: {} msgId: {} object: {}", key, tag, msgId, object);

        long start = System.currentTimeMillis();
        // Only one tag is handled; any other tag falls through and is still acknowledged. The
        // subscription expression already limits delivery to this tag.
        switch (tag) {
            case "EMPLOYEE_EID_CHANGE_TAG":
                copyBioData(object);
                break;
            default:
                break;
        }
        // consume_time is the wall-clock time in milliseconds spent in the switch: for example, a
        // start of 1000 and an end of 1250 logs 250.
        long end = System.currentTimeMillis();

        log.error("MQ消费二次入职事件 结束 GID_C_PTI_DEVICE ：key: {} tag: {} msgId: {} object: {} , consume_time: {}",
                key, tag, msgId, object, end - start);

        return DefaultResult.success();
    }


    /**
     * 复制bio数据
     * @param obj
     */
    private void copyBioData(String obj) {
            try {
                HrOldEidMQ data = JSONObject.parseObject(obj, HrOldEidMQ.class);
                // A null parse result is skipped without copying anything.
                if (data == null) {
                    return;
                }
                // Passes cid, then the old eid, then the new eid, with the COPY_FROM_OLD_EID
                // action.
                bioDataFacade.copyBioData(data.getCid(), data.getOldEid(), data.getEid(), BioAction.COPY_FROM_OLD_EID);
            } catch (Exception e) {
                // The exception is logged and swallowed, so recvMessage still returns success and
                // the message is not delivered again.
                log.error("员工二次入职复制bio数据失败 ， msg: {} , stackTrace: {}", e.getMessage(), e.getStackTrace());
            }
    }
}
