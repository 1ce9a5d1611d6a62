/*
 * Re-runs consumption of a stored MQ message on demand. retryConsume finds the record by cid and
 * message key and picks the handler bean whose name equals the record's handleKey. It rebuilds the
 * handler parameters from the record and its stored body text, then calls the handler. Afterwards
 * it writes SUCCESS or RETRY_FAIL back onto the record.
 */
package com.drararix.pti.dahuaproperty.esb.mq.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dahuaproperty.esb.mq.cons.enums.MqExecStatusEnum;
import com.drararix.pti.dahuaproperty.esb.mq.dal.model.EsbMqMsgRecordDO;
import com.drararix.pti.dahuaproperty.esb.mq.dal.service.EsbMqMsgBodyService;
import com.drararix.pti.dahuaproperty.esb.mq.dal.service.EsbMqMsgRecordService;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.esb.utils.EsbStringUtils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MqMsgRecordFacadeImpl implements MqMsgRecordFacade {

    private static final Logger log = LoggerFactory.getLogger(MqMsgRecordFacadeImpl.class);

    @Autowired
    private EsbMqMsgRecordService esbMqMsgRecordService;
    @Autowired
    private EsbMqMsgBodyService esbMqMsgBodyService;
    @Autowired(required = false)
    private Map<String, MqCommonHandleAbstract> mqCommonHandleAbstracts;

    @Override
    public Response<?> retryConsume(long cid, String msgKey) {
        EsbMqMsgRecordDO record = getRecord(cid, msgKey);
        MqCommonHandleAbstract mqCommonHandleAbstract = mqCommonHandleAbstracts.get(record.getHandleKey());
        // An unknown handleKey returns an error without changing the record's status.
        if (mqCommonHandleAbstract == null) {
            return Response.error("handler is null");
        }
        MqHandleParamDTO mqHandleParamDTO = new MqHandleParamDTO();
        mqHandleParamDTO.setCid(cid);
        mqHandleParamDTO.setDataSource(record.getDataSource());
        mqHandleParamDTO.setEventType(record.getEventType());
        mqHandleParamDTO.setMsgKey(record.getMsgKey());
        // The body is looked up by the record's bodyBid under the same cid.
        mqHandleParamDTO.setMsgBody(getBody(cid, record.getBodyBid()));
        try {
            Response<?> response = mqCommonHandleAbstract.handlePublic(mqHandleParamDTO);
            // The status write follows the handler call, so it records SUCCESS whenever
            // handlePublic returns, whatever the returned response says.
            updateRecordExecStatus(cid, record.getBid(), MqExecStatusEnum.SUCCESS.getCode(), null);
            return response;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // The exception message, passed through dealErrMsgLen, is stored on the record and
            // also returned as the error response; the exception is not rethrown.
            updateRecordExecStatus(cid, record.getBid(), MqExecStatusEnum.RETRY_FAIL.getCode(), e.getMessage());
            return Response.error(e.getMessage());
        }
    }

    private void updateRecordExecStatus(long cid, String bid, String status, String errMsg) {
        EsbMqMsgRecordDO updateEsbMqMsgRecordDO = new EsbMqMsgRecordDO();
        updateEsbMqMsgRecordDO.setCid(cid);
        updateEsbMqMsgRecordDO.setBid(bid);
        updateEsbMqMsgRecordDO.setExecStatus(status);
        updateEsbMqMsgRecordDO.setResultMsg(EsbStringUtils.dealErrMsgLen(errMsg));
        // Only cid, bid, status and result message are set on this object for the update.
        esbMqMsgRecordService.updateSelective(updateEsbMqMsgRecordDO);
    }

    private String getBody(long cid, String bodyBid) {
        return esbMqMsgBodyService.findByBid(cid, bodyBid).getBodyText();
    }

    private EsbMqMsgRecordDO getRecord(long cid, String msgKey) {
        EsbMqMsgRecordDO queryRecordDO = new EsbMqMsgRecordDO();
        queryRecordDO.setCid(cid);
        queryRecordDO.setMsgKey(msgKey);
        // retryConsume uses the result directly, so a record must exist for this cid and msgKey.
        return esbMqMsgRecordService.findOne(queryRecordDO);
    }
}
