/*
 * Receives form messages from the shared topic and keeps only those whose company id is in the
 * configured groovy cid list. For those it asks the company's rule extension whether to filter the
 * message out, and stores every unfiltered one as a PENDING MQ record through the handler; the
 * form sync itself is not run here. Exceptions raised while filtering or storing give a reconsume
 * result, and every other return acknowledges the message as successful. The message body is
 * parsed before the try block, so parse errors are not turned into a reconsume result.
 */
package com.drararix.pti.dahuaproperty.esb.form.consumer;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.dahuaproperty.esb.form.cons.FormSyncCons;
import com.drararix.pti.dahuaproperty.esb.form.consumer.handler.BaseFormSyncHandler;
import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.dahuaproperty.esb.form.extend.IFormRuleGroovyExtend;
import com.drararix.pti.esb.form.extend.dto.FormFilterContext;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.FormFilterResult;
import com.drararix.pti.dahuaproperty.esb.form.groovy.EsbFormConfig;
import com.drararix.pti.esb.mq.cons.enums.MqExecStatusEnum;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;
import com.drararix.pti.esb.groovy.IExtendService;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 表单同步
 */
@MessageListener(consumerGroup = "GID_C_PTI_DAHUA_FORM", topic = "SHARED_DATA_TOPIC", expression = "*")
public class BaseFormSyncConsumer extends AbstractConsumeMessage<String> {
    private static final Logger log = LoggerFactory.getLogger(BaseFormSyncConsumer.class);
    private IExtendService extendService;
    private BaseFormSyncHandler baseFormSyncHandler;
    private EsbFormConfig esbFormConfig;

    /**
     * Leaves all three collaborators null; only the three-argument constructor sets them.
     */
    public BaseFormSyncConsumer() {
    }

    public BaseFormSyncConsumer(IExtendService extendService, BaseFormSyncHandler baseFormSyncHandler,
            EsbFormConfig esbFormConfig) {
        this.extendService = extendService;
        this.baseFormSyncHandler = baseFormSyncHandler;
        this.esbFormConfig = esbFormConfig;
    }

    @Override
    public IResult<?> recvMessage(MessageHolder<String> messageHolder) {
        String msgBody = messageHolder.getObject();
        WqFormDto formMsg = JsonUtil.toObj(msgBody, WqFormDto.class);
        Long cid = formMsg.getCid();
        //如果集团未配置不处理对应群组
        if (Argument.isEmpty(esbFormConfig.getGroovyCid()) || !esbFormConfig.getGroovyCid().contains(cid)) {
            // A missing or empty cid list acknowledges every message, and so does a list that
            // lacks this cid. For example, a list of [1001] with cid 2002 returns success without
            // filtering or storing anything.
            return ReturnResult.successResult();
        }
        //消息过滤业务，返回false执行处理，返回true不处理
        FormFilterContext formFilterContext = new FormFilterContext();
        // The context gives the rule extension the broker topic, message id, key and tag together
        // with the parsed form, so the filter can decide on any of them.
        formFilterContext.setTopic(messageHolder.getTopic());
        formFilterContext.setMsgId(messageHolder.getMsgId());
        formFilterContext.setKey(messageHolder.getKey());
        formFilterContext.setTag(messageHolder.getTag());
        formFilterContext.setCid(cid);
        formFilterContext.setWqFormDto(formMsg);
        try {
            // The extension is resolved per company id through IFormRuleGroovyExtend.
            FormFilterResult execute = extendService.execute(cid, IFormRuleGroovyExtend.class, formFilterContext);
            //判断是否需要过滤
            if (Argument.isNull(execute) || execute.isFilter()) {
                // A null result is treated the same as isFilter true: the message is acknowledged
                // and nothing is stored.
                return ReturnResult.successResult();
            }

            log.error("{}通用流程表单消息入参:{}", cid, JsonUtil.toJson(messageHolder));
            Long categoryId = formMsg.getFormDTO().getCategoryId();
            // The record is only queued here with PENDING status.
            saveOrUpdateMsgLog(cid, categoryId, formMsg.getFormDTO().getDataBid(), messageHolder, MqExecStatusEnum.PENDING);
        } catch (Exception e) {
            log.error("MQ过滤并落库执行异常:" + e.getMessage());
            // A failure in the extension or in storing the record returns a reconsume result
            // instead of success, so the message is not acknowledged as handled.
            return ReturnResult.reconsumeResult();
        }

        return ReturnResult.successResult();
    }

    /**
     * 通用流程表单信息入库
     */
    public void saveOrUpdateMsgLog(Long cid, Long categoryId, String formDataBid, MessageHolder<String> messageHolder,
            MqExecStatusEnum status) {
        try {
            MqRecordOptDTO param = new MqRecordOptDTO();
            param.setCid(cid);
            // The key joins category, data bid and message id. For example, category 12, data bid
            // d1 and message m1 give "12#d1-m1", and a null category appears as "null".
            param.setMsgKey(categoryId + "#" + formDataBid + "-" + messageHolder.getMsgId());
            param.setMsgBody(messageHolder.getObject());    // 消息体
            param.setTopic(messageHolder.getTopic());       // mq供应商topic
            param.setEventType(messageHolder.getTag());     // mq供应商tag
            param.setDataSource(FormSyncCons.DEFAULT_FORM_SYNC_DATASOURCE);
            param.setHandleKey(FormSyncCons.DEFAULT_FORM_SYNC_HANDLER);
            param.setExecStatus(status);
            baseFormSyncHandler.saveOrUpdateMqRecord(param);
        } catch (Exception e) {
            log.error("调用MQ保存数据失败:{}", ExceptionUtils.getStackTrace(e));
            // The exception is rethrown after logging, so the catch in recvMessage turns it into a
            // reconsume result.
            throw e;
        }
    }
}
