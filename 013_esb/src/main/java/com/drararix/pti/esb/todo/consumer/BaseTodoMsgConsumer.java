package com.drararix.pti.esb.todo.consumer;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.esb.mq.cons.enums.MqExecStatusEnum;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;
import com.drararix.pti.esb.todo.consumer.handler.BaseTodoMsgSimpleHandler;
import com.drararix.pti.esb.todo.context.TodoContext;
import com.drararix.pti.esb.todo.dto.TodoMqDto;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 待办消息队列消费者
 *
 */
@MessageListener(consumerGroup = "DEFAULT_CONSUMER_GROUP", topic = "WF_THIRD_PLAT_MSG_TOPIC", expression = "WF_THIRD_PLAT_MSG_TAG")
public class BaseTodoMsgConsumer extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(BaseTodoMsgConsumer.class);


    private TodoContext todoContext;

    private BaseTodoMsgSimpleHandler baseTodoMsgSimpleHandler;

    public BaseTodoMsgConsumer() {
    }

    public BaseTodoMsgConsumer(TodoContext todoContext, BaseTodoMsgSimpleHandler baseTodoMsgSimpleHandler) {
        this.todoContext = todoContext;
        this.baseTodoMsgSimpleHandler = baseTodoMsgSimpleHandler;
    }

    @Override
    public IResult<?> recvMessage(MessageHolder<String> messageHolder) {
        // Puts a new hutool objectId string under the traceId key of the logging MDC for each
        // received message.
        MDC.put("traceId", IdUtil.objectId());
        log.error("待办消息:{}", JsonUtil.toJson(messageHolder));
        String msg = messageHolder.getObject();
        TodoMqDto todoMqDto = JsonUtil.toObj(msg, TodoMqDto.class);
        boolean filter = todoContext.filter(todoMqDto.getCid(), todoMqDto);
        if (filter) {
            return ReturnResult.successResult();
        }
        saveOrUpdateMsgLog(messageHolder, todoMqDto);
        // Success is returned only after storing succeeded; saveOrUpdateMsgLog rethrows on failure
        // so the message is delivered again.
        return ReturnResult.successResult();
    }

    public void saveOrUpdateMsgLog(MessageHolder<String> messageHolder, TodoMqDto taskAgencyBO) {
        try {
            MqRecordOptDTO param = new MqRecordOptDTO();
            param.setCid(taskAgencyBO.getCid());
            // The key joins the business id and the broker message id: bizId 42 and msgId "A1"
            // give "42&A1", and a null bizId becomes the text "null".
            param.setMsgKey(taskAgencyBO.getBizId() + "&" + messageHolder.getMsgId());
            param.setMsgBody(messageHolder.getObject());
            param.setEventType(messageHolder.getTag());
            param.setDataSource("DEFAULT_TODO_DATASOURCE");
            param.setHandleKey("DEFAULT_TODO_HANDLER");
            param.setTopic(messageHolder.getTopic());
            param.setExecStatus(MqExecStatusEnum.PENDING);
            baseTodoMsgSimpleHandler.saveOrUpdateMqRecord(param);
        } catch (Exception e) {
            log.error("调用MQ保存数据失败:{}", ExceptionUtils.getStackTrace(e));
            throw new IllegalStateException("调用MQ保存数据失败", e);
        }
    }
}
