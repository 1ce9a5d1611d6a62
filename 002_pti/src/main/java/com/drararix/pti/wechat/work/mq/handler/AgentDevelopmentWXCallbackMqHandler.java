/*
 * Handles stored WeCom agent-development callback records by passing the raw message body to
 * IWXCallbackAgentDevelopmentFacade.processInstructions. The handler registers under its
 * MqHandlerNameConsts name, which links it to records that carry that key.
 */
package com.drararix.pti.wechat.work.mq.handler;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.wechat.work.biz.facade.IWXCallbackAgentDevelopmentFacade;
import com.drararix.pti.wechat.work.mq.consts.MqHandlerNameConsts;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component(MqHandlerNameConsts.AGENT_DEVELOPMENT_WX_CALLBACK_MQ_HANDLER)
public class AgentDevelopmentWXCallbackMqHandler extends MqCommonHandleAbstract {

    private static final Logger log = LoggerFactory.getLogger(AgentDevelopmentWXCallbackMqHandler.class);

    @Autowired
    private IWXCallbackAgentDevelopmentFacade callbackAgentDevelopmentFacade;

    @Override
    protected Response handle(MqHandleParamDTO dto) {
        try {
            callbackAgentDevelopmentFacade.processInstructions(dto.getMsgBody());
        } catch (Exception e) {
            log.error("处理企微指令回调异常:{}", ExceptionUtils.getStackTrace(e));
            // Any exception from the facade is logged with its full stack trace and turned into an
            // error Response carrying the exception message, so handle does not throw for facade
            // failures.
            return Response.error(e.getMessage());
        }
        return Response.success();
    }
}
