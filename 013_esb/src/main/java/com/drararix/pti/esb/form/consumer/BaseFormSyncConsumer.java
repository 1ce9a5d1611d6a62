/*
 * Consumes form messages as JSON strings, parses each into a WqFormDto and keeps it only if its
 * cid is in the configured Groovy cid list and the cid's Groovy rule extension does not filter it.
 * A kept message is stored as a PENDING MQ record through
 * BaseFormSyncHandler.saveOrUpdateMqRecord, and that handler processes it later. Every path except
 * a failed save returns a success result. recvMessage relies on the three collaborators passed to
 * the three-argument constructor, because the no-argument constructor leaves them null.
 */
package com.drararix.pti.esb.form.consumer;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.esb.form.cons.FormSyncCons;
import com.drararix.pti.esb.form.consumer.handler.BaseFormSyncHandler;
import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.esb.form.extend.IFormRuleGroovyExtend;
import com.drararix.pti.esb.form.extend.dto.FormFilterContext;
import com.drararix.pti.esb.form.extend.dto.FormFilterResult;
import com.drararix.pti.esb.form.groovy.EsbFormConfig;
import com.drararix.pti.esb.groovy.IExtendService;
import com.drararix.pti.esb.mq.cons.enums.MqExecStatusEnum;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subscribes to every tag ("*") of SHARED_DATA_TOPIC under the consumer group
 * DEFAULT_PTI_FORM_SYNC_GROUP.
 */
@MessageListener(
        consumerGroup = "DEFAULT_PTI_FORM_SYNC_GROUP",
        topic = "SHARED_DATA_TOPIC",
        expression = "*")
public class BaseFormSyncConsumer extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(BaseFormSyncConsumer.class);

    /**
     * Runs the per-cid Groovy rule extension that decides whether a message is filtered out.
     */
    private IExtendService extendService;

    /**
     * Persists the accepted message as an MQ record.
     */
    private BaseFormSyncHandler baseFormSyncHandler;

    /**
     * Supplies the list of cids for which form sync is switched on.
     */
    private EsbFormConfig esbFormConfig;

    public BaseFormSyncConsumer() {

    }

    public BaseFormSyncConsumer(IExtendService extendService, BaseFormSyncHandler baseFormSyncHandler, EsbFormConfig esbFormConfig) {
        this.extendService = extendService;
        this.baseFormSyncHandler = baseFormSyncHandler;
        this.esbFormConfig = esbFormConfig;
    }

    @Override
    public IResult<?> recvMessage(MessageHolder<String> messageHolder) {
        String msgBody = messageHolder.getObject();
        WqFormDto formMsg = JsonUtil.toObj(msgBody, WqFormDto.class);
        // The cid is taken from the message body, not from the broker metadata, and it selects
        // both the whitelist check and the Groovy script.
        Long cid = formMsg.getCid();
        log.error("{}通用流程表单消息配置:{}",cid, JsonUtil.toJson(esbFormConfig));
        // A missing or empty cid list means no tenant is enabled, so the message is acknowledged
        // as a success and nothing is stored.
        if(Argument.isEmpty(esbFormConfig.getGroovyCid())){
            return ReturnResult.successResult();
        }
        // For example, with a list of [1001, 1002] and a message cid of 1003, the method returns
        // success without calling the extension or saving anything.
        if (!esbFormConfig.getGroovyCid().contains(cid)) {
            return ReturnResult.successResult();
        } else {
            // The context carries the topic, id, key and tag alongside the parsed body, so the
            // script can filter on any of them.
            FormFilterContext formFilterContext = new FormFilterContext();
            formFilterContext.setTopic(messageHolder.getTopic());
            formFilterContext.setMsgId(messageHolder.getMsgId());
            formFilterContext.setKey(messageHolder.getKey());
            formFilterContext.setTag(messageHolder.getTag());
            formFilterContext.setCid(cid);
            formFilterContext.setWqFormDto(formMsg);
            FormFilterResult execute = extendService.execute(cid, IFormRuleGroovyExtend.class, formFilterContext);
            // 需要对数据进行过滤
            if (!Argument.isNull(execute) && !execute.isFilter()){
                log.error("{}通用流程表单消息入参:{}",cid,JsonUtil.toJson(messageHolder));
                // getFormDTO() must be non-null here, because its category id and data bid become
                // part of the record key.
                saveOrUpdateMsgLog(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(), messageHolder, MqExecStatusEnum.PENDING);
                return ReturnResult.successResult();
            } else {
                log.error("表单数据不符合条件，被过滤！！！");
                return ReturnResult.successResult();
            }
        }

    }


    /**
     * Failures are logged and rethrown, so recvMessage does not return success.
     */
    public void saveOrUpdateMsgLog(Long cid, Long categoryId, String formDataBid, MessageHolder<String> messageHolder, MqExecStatusEnum mqExecStatusEnum){
        try {
            MqRecordOptDTO param = new MqRecordOptDTO();
            param.setCid(cid);
            // The key is categoryId#dataBid-msgId. For example, category 12, data bid "D9" and
            // message id "M1" give "12#D9-M1". A null category id is written as "null".
            param.setMsgKey(categoryId + "#" + formDataBid + "-" + messageHolder.getMsgId());
            param.setMsgBody(messageHolder.getObject());
            param.setTopic(messageHolder.getTopic());
            param.setEventType(messageHolder.getTag());

            // Both routing values are fixed constants, so every record from this consumer goes to
            // the default form-sync handler key and data source.
            param.setDataSource(FormSyncCons.DEFAULT_FORM_SYNC_DATASOURCE);
            param.setHandleKey(FormSyncCons.DEFAULT_FORM_SYNC_HANDLER);

            param.setExecStatus(mqExecStatusEnum);

            baseFormSyncHandler.saveOrUpdateMqRecord(param);
        } catch (Exception e) {
            log.error("调用MQ保存数据失败:{}", ExceptionUtils.getStackTrace(e));
            // The original exception is kept as the cause, so its stack trace stays with the
            // rethrown error.
            throw new IllegalStateException("调用MQ保存数据失败", e);
        }
    }

}
