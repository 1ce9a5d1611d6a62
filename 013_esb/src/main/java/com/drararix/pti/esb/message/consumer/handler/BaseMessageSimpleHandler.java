/*
 * Consumes a queued message by parsing its JSON body into an AppMessageBO and passing it, with the
 * message's cid, to the extend service for the IMessageExtend extension. It then maps the
 * ExecResult onto a Response. The class is the Spring bean named DEFAULT_MESSAGE_HANDLER and
 * overrides handle from MqCommonHandleAbstract.
 */
package com.drararix.pti.esb.message.consumer.handler;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.groovy.IExtendService;
import com.drararix.pti.esb.message.dto.AppMessageBO;
import com.drararix.pti.esb.message.dto.ExecResult;
import com.drararix.pti.esb.message.groovy.IMessageExtend;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("DEFAULT_MESSAGE_HANDLER")
public class BaseMessageSimpleHandler extends MqCommonHandleAbstract {

    private static final Logger log = LoggerFactory.getLogger(BaseMessageSimpleHandler.class);

    @Resource
    private IExtendService extendService;


    @Override
    public Response<?> handle(MqHandleParamDTO dto) {
        Long cid = dto.getCid();
        try {
            AppMessageBO msg = JsonUtil.toObj(dto.getMsgBody(), AppMessageBO.class);
            // The cid and the interface class go to extendService unchanged. A result that is not
            // successful becomes an error response carrying its message.
            ExecResult result = extendService.execute(cid, IMessageExtend.class, msg);
            if(result.isSuccess()){
                return Response.success();
            }
            return Response.error(result.getMessage());
        }catch (Exception e){
            // A JSON parse failure, or a null result that fails at isSuccess, ends up here too, so
            // any Exception returns as an error response instead of propagating.
            return Response.error(e.getMessage());
        }
    }


}
