/*
 * Consumes shared form messages tagged FORM_LEAVE or FORM_ENTRY_QR and forwards qualifying ones to
 * the external workflow system. recvMessage filters in sequence: the company id must be in the
 * configured list, the operation must be submit or pass, and one of the form's waiting approval
 * tasks must be assigned to the employee id configured for that company. Surviving messages get a
 * workflow user id from SyncUtils and go to the handler chosen for their tag. The handler result
 * is then saved through DahuaTaskService. Skipped messages return a success result; a failed task
 * lookup returns a reconsume result, and a handler exception is rethrown.
 */
package com.drararix.pti.dahuaproperty.mq;

import cn.hutool.core.date.DateUtil;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.dahuaproperty.biz.bo.WorkflowProcessBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.application.BatchFormBO;
import com.drararix.pti.dahuaproperty.biz.core.DahuaTaskService;
import com.drararix.pti.dahuaproperty.biz.core.woqu.WoquCoreService;
import com.drararix.pti.dahuaproperty.biz.dto.HanderResultDTO;
import com.drararix.pti.dahuaproperty.biz.util.SyncUtils;
import com.drararix.pti.dahuaproperty.config.DahuaConfig;
import com.drararix.pti.dahuaproperty.handler.FormHandlerFactory;
import com.drararix.pti.dahuaproperty.handler.IDahuaFormHandler;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.workflow.ru.api.IHistoryServiceApi;
import com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO;
import com.drararix.workflow.ru.domain.request.process.history.GetProcFlowInfoRequest;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description : 大华 Batch Form Message
 */
@Component
@MessageListener(consumerGroup = "GID_C_PTI_DAHUAPROPERTY", topic = "SHARED_DATA_TOPIC", expression = "FORM_LEAVE||FORM_ENTRY_QR")
public class BatchFormMessage extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(BatchFormMessage.class);

    @Autowired
    private DahuaConfig dahuaConfig;

    @Autowired
    private WoquCoreService woquCoreService;

    @Autowired
    private FormHandlerFactory formHandlerFactory;

    @Autowired
    private DahuaTaskService dahuaTaskService;

    /**
     * Reports the form's waiting approval tasks, used to decide whether the configured employee is
     * the current approver.
     */
    @Resource
    private IHistoryServiceApi historyServiceApi;

    @Autowired
    private SyncUtils syncUtils;

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        String data = messageHolder.getObject();
        String tag = messageHolder.getTag();

        BatchFormBO batchFormBO = JsonUtil.toObj(data, BatchFormBO.class);
        Long cid = batchFormBO.getCid();
        Integer operatorEid = batchFormBO.getOperatorEid();
        // Messages for companies outside the configured list are acknowledged without any work.
        if (!dahuaConfig.getCidList().contains(cid)) {
            log.error("不是大华的消息，不处理，当前消息为：{},cid:{}", data, cid);
            return ReturnResult.successResult();
        }
        String formBid = batchFormBO.getFormDTO().getDataBid();
        log.error("大华表单同步:cid:{},dataBid:{},data:{}", cid, formBid, data);

        FormDTO formDTO = batchFormBO.getFormDTO();
        Map<String, Object> dataMap = formDTO.getDataMap();
        String applicant = MapUtils.getString(dataMap, "applicant");
        // This parse runs before the operation filter, so a non-numeric applicant makes the
        // message fail even when it would otherwise be skipped.
        Integer applicantEid = Integer.valueOf(applicant);

        Map<String, Object> params = batchFormBO.getParams();
        boolean isToOa = false;
        // A missing params map, or an opt other than submit or pass, skips the message.
        if (params != null && Arrays.asList("submit", "pass").contains(MapUtils.getString(params, "opt"))) {
            isToOa = true;
        }
        if (!isToOa) {
            log.error("收到推送消息审批状态不对不传给OA系统。tag:{},消息为：{},cid:{}", tag, data, cid);
            return ReturnResult.successResult();
        }
        // The employee id configured for this company marks the approver whose waiting task
        // triggers forwarding.
        Integer oaEid = dahuaConfig.getCid2eidMap().get(cid);
        GetProcFlowInfoRequest getProcFlowInfoRequest = new GetProcFlowInfoRequest();
        getProcFlowInfoRequest.setTenantId(String.valueOf(cid));
        getProcFlowInfoRequest.setCid(cid);
        getProcFlowInfoRequest.setFormDataBid(formBid);
        Response<List<TaskInfoDTO>> response = historyServiceApi.getTaskWaitting(getProcFlowInfoRequest);
        log.error("historyServiceApi#getTaskWaitting#Response:{}", JsonUtil.toJson(response));
        if (!response.isSuccess()) {
            log.error("historyServiceApi#getTaskWaitting code:{},msg:{}", response.getCode(), response.getMsg());
            // A failed task lookup is the only case answered with a reconsume result; an empty
            // task list is acknowledged instead.
            return ReturnResult.reconsumeResult();
        }
        List<TaskInfoDTO> taskInfoDTOList = response.getData();
        if (Argument.isEmpty(taskInfoDTOList)) {
            log.error("historyServiceApi#getTaskWaitting taskInfoDTOList is empty");
            return ReturnResult.successResult();
        }
        // The flag is reused to record whether any waiting task is assigned to oaEid, compared as
        // strings, so oaEid 100 matches assignee "100".
        isToOa = false;
        for (TaskInfoDTO taskInfoDTO : taskInfoDTOList) {
            String assignee = taskInfoDTO.getAssignee();
            if (oaEid.toString().equals(assignee)) {
                log.error("assignee#equals#oaEid");
                isToOa = true;
                break;
            }
        }
        if (!isToOa) {
            log.error("收到推送消息审批人不符合传递给OA系统的要求。tag:{},消息为：{},cid:{}", tag, data, cid);
            return ReturnResult.successResult();
        }
        // The handler sets this id on the created request, and the task record stores it too.
        String fwUserId = syncUtils.getFwUserId(batchFormBO, applicant);
        log.error("syncUtils#getFwUserId fwUserId:{}", fwUserId);

        // The handler is chosen by company and tag, so each subscribed tag can have its own
        // handler.
        IDahuaFormHandler dahuaFormHandler = formHandlerFactory.getHandlerByTag(cid, tag);

        WorkflowProcessBO workflowProcessBO = new WorkflowProcessBO();
        workflowProcessBO.setBatchFormBO(batchFormBO);
        workflowProcessBO.setFwUserId(fwUserId);
        workflowProcessBO.setFormBid(formBid);
        // The start time comes from the first waiting task and is formatted as a date-time string.
        workflowProcessBO.setStartTime(DateUtil.formatDateTime(taskInfoDTOList.get(0).getStartTime()));
        workflowProcessBO.setOperatorEid(operatorEid);
        HanderResultDTO handerResultDTO;
        try {
            handerResultDTO = dahuaFormHandler.process2Dahua(workflowProcessBO);
        } catch (Exception e) {
            log.error("dahuaFormHandler#process2Dahua error:{}", ExceptionUtils.getStackTrace(e));
            // Rethrowing after the log means no task record is written and the exception reaches
            // the message client.
            throw e;
        }
        log.error("dahuaFormHandler#process2Dahua result:{}", JsonUtil.toJson(handerResultDTO));
        // Persists the handler result together with company, applicant, form id and workflow user
        // id.
        dahuaTaskService.create(cid, applicantEid, formBid, handerResultDTO, fwUserId);
        return ReturnResult.successResult();
    }
}
