/*
 * Consumes queued DingTalk check-in events. Each message holds a DingEventDTO; its plain-text JSON
 * is parsed into a DDCheckinRecord and passed to SigninCallBackFacade.dealCheckinRecord, and only
 * then is the message reported as consumed. The listener is bound to its consumer group and topic
 * with the DD_RECORD expression, so it receives only messages that match it.
 */
package com.drararix.pti.dingding.mq.consumer;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.dingding.biz.facade.signin.SigninCallBackFacade;
import com.drararix.pti.dingding.domain.dto.callback.DingEventDTO;
import com.drararix.pti.dingding.mq.bo.DDCheckinRecord;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * DingTalk check-in events that the callback queued by eventRecieve: each is handled by
 * SigninCallBackFacade.dealCheckinRecord.
 */
@Component
@MessageListener(consumerGroup = "GID_C_PTI_WANQUAN_DD_RECORD", topic = "DINGDING_ATTENDANCERECORD_TOPIC", expression = "DD_RECORD")
public class DingCheckinRecordConsumer extends AbstractConsumeMessage<DingEventDTO> {

    /** DingTalk's event keys are EventType, TimeStamp, CorpId, StaffId. */
    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();

    @Resource
    private SigninCallBackFacade signinCallBackFacade;

    @Override
    public IResult<?> recvMessage(MessageHolder<DingEventDTO> messageHolder) {
        // UPPER_CAMEL_CASE makes a Java field such as staffId read the JSON key StaffId, and Gson
        // ignores keys that match no field. A null getObject() throws here, before the facade is
        // reached.
        DDCheckinRecord record = GSON.fromJson(messageHolder.getObject().getPlainTextJson(), DDCheckinRecord.class);
        signinCallBackFacade.dealCheckinRecord(record);
        // Success is returned only after dealCheckinRecord has returned. An exception from parsing
        // or from the facade leaves the method without a result.
        return ReturnResult.successResult();
    }
}
