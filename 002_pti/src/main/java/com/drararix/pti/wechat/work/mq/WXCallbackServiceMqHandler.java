/*
 * Processes a stored WeChat Work callback message record by passing its raw body to the callback
 * service. Any exception is logged and returned as an error Response that carries the exception
 * message, and is not rethrown.
 */
package com.drararix.pti.wechat.work.mq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.wechat.work.biz.facade.IWXCallbackService;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("pti-wechat-work-wXCallbackServiceMqHandler")
public class WXCallbackServiceMqHandler extends MqCommonHandleAbstract {
    private static final Logger log = LoggerFactory.getLogger(WXCallbackServiceMqHandler.class);

    @Autowired
    private IWXCallbackService iWXCallbackService;

    @Override
    protected Response handle(MqHandleParamDTO mqHandleParamDTO) {
        // The body is passed as stored, with no parsing in this class.
        try {
            iWXCallbackService.processInstructionsService(mqHandleParamDTO.getMsgBody());
        } catch (Exception e) {
            log.error("处理企微指令回调异常:{}", ExceptionUtils.getStackTrace(e));
            return Response.error(e.getMessage());
        }
        return Response.success();
    }

}
