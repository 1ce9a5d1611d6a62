/*
 * Consumes a queued WeChat Work callback whose JSON body wraps the decoded XML message with its
 * suite id and corp id, and hands the message type, event and both ids to the message facade. Any
 * failure in parsing or in the facade is logged with its stack trace and returned as an error
 * response rather than thrown.
 */
package com.drararix.pti.wechat.work.mq.handler;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.wechat.work.bobo.facade.IBoboWXMessageFacade;
import com.drararix.wx.cp.bean.WxCpXmlMessage;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component("pti-wechat-work-boboWXMessageMqHandler")
public class BoboWXMessageMqHandler extends MqCommonHandleAbstract {

    @Autowired
    private IBoboWXMessageFacade iboboWXMessageFacade;


    @Override
    protected Response handle(MqHandleParamDTO dto) {
        try {
            // The body must be JSON with the fields wxCpXmlMessage, suiteId and corpId, as in the
            // nested class below. Type and event are read off the inner message so the facade can
            // route on them.
            BoboWXMessageMqHandler.WxCpXmlMessageBody xmlMessageBody = JsonUtil.toObj(dto.getMsgBody(), BoboWXMessageMqHandler.WxCpXmlMessageBody.class);
            String corpId = xmlMessageBody.getCorpId();
            String suiteId = xmlMessageBody.getSuiteId();
            WxCpXmlMessage inMessage = xmlMessageBody.getWxCpXmlMessage();
            String event = inMessage.getEvent();
            String msgType = inMessage.getMsgType();
            // Argument order is message type, event, suite id, corp id, then the whole inner
            // message.
            iboboWXMessageFacade.handleMessage(msgType, event, suiteId, corpId, inMessage);
        } catch (Exception e) {
            log.error("处理企微数据回调异常:{}", ExceptionUtils.getStackTrace(e));
            return Response.error(e.getMessage());
        }
        return Response.success();
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class WxCpXmlMessageBody {
        private WxCpXmlMessage wxCpXmlMessage;
        private String suiteId;
        private String corpId;
    }


}
