package com.drararix.pti.esb.todo.consumer.handler;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.esb.todo.context.TodoContext;
import com.drararix.pti.esb.todo.dto.TodoMqDto;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseTodoMsgSimpleHandler extends MqCommonHandleAbstract {

    private static final Logger log = LoggerFactory.getLogger(BaseTodoMsgSimpleHandler.class);


    private TodoContext todoContext;


    public BaseTodoMsgSimpleHandler(TodoContext todoContext) {
        this.todoContext = todoContext;
    }

    @Override
    public Response handle(MqHandleParamDTO dto) {
        try {
            String msg = dto.getMsgBody();
            TodoMqDto mqDto = JsonUtil.toObj(msg, TodoMqDto.class);
            todoContext.deal(mqDto);
        }
        catch (Exception e) {
            // Any exception from parsing or from a rule action becomes an error response carrying
            // only the exception message. A message that matches no rule still returns success.
            return Response.error(e.getMessage());
        }
        return Response.success();
    }
}
