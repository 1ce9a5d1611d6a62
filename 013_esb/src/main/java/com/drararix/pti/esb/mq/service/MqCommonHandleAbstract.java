/*
 * Stores an incoming MQ message and runs its handler in the background. saveOrUpdateMqRecord
 * upserts the record and its body row, which are matched by cid, msgKey and handleKey. It then
 * picks the handler bean and queues that bean's run on a shared pool of five threads. run moves
 * the record from its stored status to PROCESSING, then to SUCCESS or FAIL with a result message.
 * Subclasses supply only handle, and the status writes go through the handler bean's own services.
 */
package com.drararix.pti.esb.mq.service;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.cons.enums.MqExecStatusEnum;
import com.drararix.pti.esb.mq.dal.model.EsbMqMsgBodyDO;
import com.drararix.pti.esb.mq.dal.model.EsbMqMsgRecordDO;
import com.drararix.pti.esb.mq.dal.service.EsbMqMsgBodyService;
import com.drararix.pti.esb.mq.dal.service.EsbMqMsgRecordService;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;
import com.drararix.pti.esb.utils.EsbStringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * Base of the MQ handlers: a consumer stores each message as a record (cid + msgKey + handleKey) with its body, then the
 * handler bean named by the record's handleKey runs it on a worker thread and the record gets its result status.
 */
public abstract class MqCommonHandleAbstract {

    private static final Logger log = LoggerFactory.getLogger(MqCommonHandleAbstract.class);

    /**
     * The pool is static, so it is shared by every subclass bean: at most five handlers run at
     * once in total, and further tasks wait in the fixed pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5);

    @Autowired
    private EsbMqMsgRecordService esbMqMsgRecordService;
    @Autowired
    private EsbMqMsgBodyService esbMqMsgBodyService;
    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Does the work for one message. A null response or an unsuccessful one makes run mark the
     * record FAIL. A thrown exception is caught by run and also gives FAIL.
     */
    protected abstract Response<?> handle(MqHandleParamDTO mqHandleParamDTO);

    /**
     * Runs handle on the calling thread and does not touch the record's status, unlike the path
     * through saveOrUpdateMqRecord.
     */
    public Response<?> handlePublic(MqHandleParamDTO mqHandleParamDTO) {
        return handle(mqHandleParamDTO);
    }

    /**
     * Stores (or updates) the record and its body, then runs the named handler asynchronously.
     */
    public void saveOrUpdateMqRecord(MqRecordOptDTO param) {
        EsbMqMsgRecordDO query = new EsbMqMsgRecordDO();
        query.setCid(param.getCid());
        query.setMsgKey(param.getMsgKey());
        query.setHandleKey(param.getHandleKey());
        // The match uses cid, msgKey and handleKey together, so the same key sent to two handlers
        // gets two records and two body rows.
        EsbMqMsgRecordDO record = esbMqMsgRecordService.findOne(query);
        MqExecStatusEnum status = param.getExecStatus() == null ? MqExecStatusEnum.PENDING : param.getExecStatus();
        EsbMqMsgBodyDO body = new EsbMqMsgBodyDO();
        body.setCid(param.getCid());
        body.setBodyText(param.getMsgBody());
        if (record == null) {
            body.bid();
            esbMqMsgBodyService.create(body);
            record = new EsbMqMsgRecordDO();
            record.bid();
            record.setCid(param.getCid());
            record.setMsgKey(param.getMsgKey());
            record.setBodyBid(body.getBid());
            fill(record, param, status);
            // The retry count is set to zero only when the record is created; the update branch
            // never sets it.
            record.setRetryCallCount(0);
            esbMqMsgRecordService.create(record);
        } else {
            body.setBid(record.getBodyBid());
            esbMqMsgBodyService.updateSelective(body);
            // Refilling also sets the status back to PENDING, unless a status is given, before the
            // handler runs again.
            fill(record, param, status);
            esbMqMsgRecordService.updateSelective(record);
        }
        // With no handleKey, or no bean of that name, this instance handles the message. A bean of
        // that name that is not an MqCommonHandleAbstract makes getBean throw here, after the
        // record has already been saved.
        MqCommonHandleAbstract handler = param.getHandleKey() != null && applicationContext.containsBean(param.getHandleKey())
                ? applicationContext.getBean(param.getHandleKey(), MqCommonHandleAbstract.class) : this;
        String recordBid = record.getBid();
        // the worker runs under the caller's log trace id, which the form traces record
        String traceId = MDC.get("traceId");
        EXECUTOR.execute(() -> {
            MDC.put("traceId", traceId);
            try {
                handler.run(param, recordBid);
            } finally {
                // Pool threads are reused, so the trace id is cleared to keep it from leaking into
                // the next task.
                MDC.remove("traceId");
            }
        });
    }

    private void fill(EsbMqMsgRecordDO record, MqRecordOptDTO param, MqExecStatusEnum status) {
        record.setMsgId(param.getMsgId());
        record.setTopic(param.getTopic());
        record.setTag(param.getTag());
        record.setEventType(param.getEventType());
        record.setDataSource(param.getDataSource());
        record.setHandleKey(param.getHandleKey());
        record.setExecStatus(status.getCode());
    }

    private void run(MqHandleParamDTO param, String recordBid) {
        updateStatus(param.getCid(), recordBid, MqExecStatusEnum.PROCESSING, null);
        try {
            Response<?> response = handle(param);
            // A missing response counts as failure; the response's message, or the exception's
            // message, is stored with the result.
            boolean success = response != null && response.isSuccess();
            updateStatus(param.getCid(), recordBid, success ? MqExecStatusEnum.SUCCESS : MqExecStatusEnum.FAIL,
                    response == null ? null : response.getMsg());
        } catch (Exception e) {
            log.error("mq handle failed, msgKey={}", param.getMsgKey(), e);
            updateStatus(param.getCid(), recordBid, MqExecStatusEnum.FAIL, e.getMessage());
        }
    }

    /**
     * Writes only the status and result message on the record found by cid and bid; a longer
     * message is cut to its first 2000 characters.
     */
    private void updateStatus(Long cid, String bid, MqExecStatusEnum status, String msg) {
        EsbMqMsgRecordDO update = new EsbMqMsgRecordDO();
        update.setCid(cid);
        update.setBid(bid);
        update.setExecStatus(status.getCode());
        update.setResultMsg(EsbStringUtils.dealErrMsgLen(msg));
        esbMqMsgRecordService.updateSelective(update);
    }
}
