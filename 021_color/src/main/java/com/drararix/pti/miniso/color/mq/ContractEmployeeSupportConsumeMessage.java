/*
 * Consumes support-execution messages from TIME_DATA_TOPIC and pushes the resulting employee
 * support changes to the remote employee service one at a time. Messages whose cid differs from
 * the configured one are acknowledged with no work. Each accepted delivery gets a persisted record
 * that moves from UNSEND to SENDING, then to SUCCESS or FAIL after each push. A failed push or any
 * exception asks the broker to redeliver the whole message. A private check asks the support
 * service whether the current time falls inside a support window.
 */
package com.drararix.pti.miniso.color.mq;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.miniso.color.biz.bo.MinisoMqDataBO;
import com.drararix.pti.miniso.color.biz.core.MinisoMqDataService;
import com.drararix.pti.miniso.color.commons.cons.MqDataStatusEnum;
import com.drararix.pti.miniso.color.core.miniso.MinisoEmployeeService;
import com.drararix.pti.miniso.color.core.trans.TransEmpSupportService;
import com.drararix.pti.miniso.color.dal.model.MinisoMqDataDO;
import com.drararix.pti.miniso.color.dto.wq.WqEmpSupportChangeDTO;
import com.drararix.pti.miniso.color.facade.resend.MinisoMqDataFacade;
import com.drararix.pti.miniso.color.mq.dto.WqEmpSupportDTO;
import com.drararix.pti.miniso.color.vo.miniso.ResponseResult;
import com.drararix.time.support.api.SupportRequestDetailApi;
import com.drararix.time.support.domain.dto.SupportDetailDTO;
import com.drararix.time.support.domain.dto.SupportTimeDTO;
import com.drararix.time.support.domain.request.SupportRequestDetailByBidsRequest;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 消费支援执行消息，将员工支援变动同步过去
 */
@Component
@MessageListener(
        consumerGroup = "GID_C_PTI_MINISO_COLOR",
        topic = "TIME_DATA_TOPIC",
        expression = "SUPPORT_EXECUTE")
public class ContractEmployeeSupportConsumeMessage extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(ContractEmployeeSupportConsumeMessage.class);


    @Resource
    private TransEmpSupportService transEmpSupportService;

    @Resource
    private MinisoEmployeeService minisoEmployeeService;

    /**
     * Only messages carrying this cid are processed; the comparison is made against this value, so
     * a message with a null cid is skipped rather than failing.
     */
    @Value("${miniso.cid}")
    private Long cid;

    @Resource
    private MinisoMqDataFacade minisoMqDataFacade;

    @Resource
    private SupportRequestDetailApi supportRequestDetailApi;

    @Resource
    private MinisoMqDataService minisoMqDataService;

    @Override
    public IResult recvMessage(MessageHolder<String> mesasgeHolder) {
        WqEmpSupportDTO wqEmpSupportDTO = JSONObject.parseObject(mesasgeHolder.getObject(), WqEmpSupportDTO.class);
        if (!cid.equals(wqEmpSupportDTO.getCid())) {
            return ReturnResult.successResult();
        }

        log.error("ContractEmployeeSupportConsumeMessage消费参数" + JSONObject.toJSONString(mesasgeHolder));
        // The record is created before any parsing of changes, with count 0 and an empty message.
        // Because create runs on every delivery, each redelivery of the same message adds another
        // record.
        MinisoMqDataDO minisoMqDataDO = minisoMqDataFacade.create(new MinisoMqDataBO(mesasgeHolder, "TIME_DATA_TOPIC",
                MqDataStatusEnum.UNSEND, 0, ""));
        // Marking SENDING before the transformation means that if processing stops midway, the
        // record is left in that state and not in UNSEND.
        minisoMqDataFacade.update(minisoMqDataDO, MqDataStatusEnum.SENDING, "");
        try {
            // A null or empty list skips the loop and returns success, so the record stays
            // SENDING.
            List<WqEmpSupportChangeDTO> wqEmpSupportChangeDTOs = transEmpSupportService.transEmpSupportDatas(wqEmpSupportDTO);
            if (CollectionUtils.isNotEmpty(wqEmpSupportChangeDTOs)) {
                for (WqEmpSupportChangeDTO wqEmpSupportChangeDTO : wqEmpSupportChangeDTOs) {
                    //原部门与支援部门相同且为删除时，跳过该条
                    if (wqEmpSupportChangeDTO.getDid().equals(wqEmpSupportChangeDTO.getToDid()) && "delete".equals(wqEmpSupportChangeDTO.getType())) {
                        log.error("支援结束后，发现自己的部门已经变动过了，且正好在支援的部门");
                        continue;
                    }
                    ResponseResult responseResults = minisoEmployeeService.syncEmpSupport(wqEmpSupportChangeDTO);
                    // The record is overwritten after each change and the loop returns on the
                    // first failure. With three changes where the second fails, the record goes
                    // SUCCESS then FAIL, and the third is never sent.
                    minisoMqDataFacade.update(minisoMqDataDO, responseResults.getSuccess() ? MqDataStatusEnum.SUCCESS : MqDataStatusEnum.FAIL, responseResults.getMessage());
                    if (!responseResults.getSuccess()) {
                        // Redelivery resends the whole message, so changes that were already
                        // synced earlier in the list are pushed again.
                        return ReturnResult.reconsumeResult();
                    }
                }
            }
        } catch (Exception e) {
            log.error("名创优品支援support处理异常:{}", JSONObject.toJSONString(e));
            // An exception thrown by the transformation or by a sync marks the record FAIL, with
            // the exception message serialized as JSON appended, and requests redelivery.
            minisoMqDataFacade.update(minisoMqDataDO, MqDataStatusEnum.FAIL, "名创优品支援support处理异常" + JSONObject.toJSONString(e.getMessage()));
            return ReturnResult.reconsumeResult();
        }

        return ReturnResult.successResult();
    }

    /**
     * Looks up support details by the message's single support detail bid and throws BizException
     * when the call reports failure. It returns false when there is no detail or no time window.
     * It returns true only if now lies strictly inside one of the windows. For a 09:00–18:00
     * window, 12:00 gives true, but exactly 09:00 gives false because isAfter is strict.
     */
    private boolean valid(WqEmpSupportDTO wqEmpSupportDTO) {
        SupportRequestDetailByBidsRequest requestDetailByBidsRequest = new SupportRequestDetailByBidsRequest();
        requestDetailByBidsRequest.setCid(wqEmpSupportDTO.getCid());
        requestDetailByBidsRequest.setSupportDetailBids(Arrays.asList(wqEmpSupportDTO.getSupportDetailBid()));
        Response<List<SupportDetailDTO>> response = supportRequestDetailApi.queryDetail(requestDetailByBidsRequest);
        log.error("supportRequestDetailApi#queryDetail:{}", JsonUtil.toJson(response));
        if (!response.isSuccess()) {
            throw new BizException(response.getMsg());
        }
        List<SupportDetailDTO> list = response.getData();
        if (Argument.isEmpty(list)) {
            return false;
        }
        // Only the first detail is examined, since the request asked for a single bid.
        SupportDetailDTO supportDetailDTO = list.get(0);
        List<SupportTimeDTO> supportTimeDTOList = supportDetailDTO.getSupportTime();
        if (Argument.isEmpty(supportTimeDTOList)) {
            return false;
        }
        LocalDateTime nowTime = LocalDateTime.now();
        for (SupportTimeDTO supportTimeDTO : supportTimeDTOList) {
            LocalDateTime supportStartTime = supportTimeDTO.getSupportStartTime();
            LocalDateTime supportEndTime = supportTimeDTO.getSupportEndTime();
            if (nowTime.isAfter(supportStartTime) && nowTime.isBefore(supportEndTime)) {
                return true;
            }
        }
        return false;
    }
}
