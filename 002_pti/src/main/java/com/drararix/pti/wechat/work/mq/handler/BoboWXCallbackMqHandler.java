/*
 * Handles stored Bobo WeCom callback records by passing the raw message body to
 * IBoboWXCallbackFacade.processInstructions. Any exception is logged with its stack trace and
 * returned as an error Response instead of being thrown.
 */
package com.drararix.pti.wechat.work.mq.handler;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.wechat.work.bobo.facade.IBoboWXCallbackFacade;
import com.drararix.pti.wechat.work.mq.consts.MqHandlerNameConsts;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(MqHandlerNameConsts.BOBO_WX_CALLBACK_MQ_HANDLER)
public class BoboWXCallbackMqHandler extends MqCommonHandleAbstract {

    private static final Logger log = LoggerFactory.getLogger(BoboWXCallbackMqHandler.class);

    @Autowired
    private IBoboWXCallbackFacade iBoboWXCallbackFacade;

    @Override
    protected Response handle(MqHandleParamDTO dto) {
        try {
            // The body is passed through unparsed, so the facade alone interprets the callback's
            // content.
            iBoboWXCallbackFacade.processInstructions(dto.getMsgBody());
        } catch (Exception e) {
            log.error("处理企微指令回调异常:{}", ExceptionUtils.getStackTrace(e));
            return Response.error(e.getMessage());
        }
        return Response.success();
    }
}
