/*
 * Handles DingTalk callback events that arrive already decrypted. Two entry points forward the
 * whole event DTO unchanged to message queue topics with the tag DD_RECORD and reply with a
 * success text. eventProcess parses the plaintext JSON, maps its event type to a callback tag, and
 * acts only for companies whose sync direction makes DingTalk the main side. In that case each
 * affected user or department id is looked up through corpOrgAndEmp and passed, one at a time and
 * with a create, update or delete operation, to dingOrgEmpSyncInService.
 */
package com.drararix.pti.dingding.biz.facade.callback.impl;

import com.drararix.commons.mq.bean.ResultHolder;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.cons.DingCallBackTagEnum;
import com.drararix.pti.dingding.biz.cons.SyncDirectionEnum;
import com.drararix.pti.dingding.biz.facade.callback.DingEventFacade;
import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.dd.service.user.UserGet;
import com.drararix.pti.dingding.domain.bo.OtherDeptGetBO;
import com.drararix.pti.dingding.domain.bo.OtherEmpGeBO;
import com.drararix.pti.dingding.domain.dto.OtherDeptChangeDTO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpChangeDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.callback.DingEventDTO;
import com.drararix.pti.dingding.domain.dto.callback.DingEventDataDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.ICorpOrgAndEmp;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;
import com.drararix.pti.dingding.sync.wqdd.DingOrgEmpSyncInService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DingEventFacadeImpl implements DingEventFacade {
    private static final Logger log = LoggerFactory.getLogger(DingEventFacadeImpl.class);
    @Resource
    private UserGet userGet;
    @Resource
    private ICompany company;
    @Resource
    private DingDevTokenService dingDevTokenService;
    @Resource
    private DingOrgEmpSyncInService dingOrgEmpSyncInService;
    @Resource
    private ICorpOrgAndEmp corpOrgAndEmp;

    @Override
    public Response<String> eventRecieveBanu(DingEventDTO dingEventDTO) throws LinkException {
        // The entire DTO is published, not just its plaintext. The send result is used only for
        // its message id in the log, and the reply is the same success text whatever that id is.
        ResultHolder resultHolder = MQProducerUtil.sendMessage("BANU_DINGDING_ATTENDANCERECORD", "DD_RECORD", dingEventDTO);
        String messageId = resultHolder.getMessageId();
        log.info("topic:BANU_DINGDING_ATTENDANCERECORD,tag:DD_RECORD send return messageId:{}", messageId);
        return Response.success("success");
    }

    @Override
    public Response eventProcess(DingEventDTO dingEventDTO) throws LinkException {
        String corpId = dingEventDTO.getCorpId();
        String plainTextJson = dingEventDTO.getPlainTextJson();
        // The plaintext is the decrypted callback body; its event type and id lists drive
        // everything that follows.
        DingEventDataDTO dingEventDataDTO = GsonUtil.fromJson(plainTextJson, DingEventDataDTO.class);
        String eventType = dingEventDataDTO.getEventType();
        // An event type with no matching tag yields null, which is handled by the check below.
        DingCallBackTagEnum dingCallBackTagEnum = DingCallBackTagEnum.getByValue(eventType);
        // The company lookup runs before the null-tag check, so it happens even for events that
        // are then ignored.
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(corpId);
        // Both id lists are read up front, but each event uses only one of them: user tags use
        // userIdList and department tags use deptIdList.
        List<String> userIdList = dingEventDataDTO.getUserIdList();
        List<String> deptIdList = dingEventDataDTO.getDeptIdList();
        // Unrecognised event types are logged with their full plaintext and still answered with
        // success.
        if(dingCallBackTagEnum == null){
            log.error("eventProcess for plainTextJson:{},dingCallBackTagEnum is null", plainTextJson);
            return Response.success();
        }
        // For any other sync direction, no local data is changed and the method falls through to
        // success.
        if(linkCorpVO.getSyncDirectionEnum() == SyncDirectionEnum.DING_AS_MAIN){
            // Add, modify and leave map to CREATE, UPDATE and DELETE for both users and
            // departments; any other tag is acknowledged without action.
            switch (dingCallBackTagEnum) {
                case USER_ADD_ORG:
                    processUser(linkCorpVO, userIdList, OperationTypeEnum.CREATE);
                    break;
                case USER_MODIFY_ORG:
                    processUser(linkCorpVO, userIdList, OperationTypeEnum.UPDATE);
                    break;
                case USER_LEAVE_ORG:
                    processUser(linkCorpVO, userIdList, OperationTypeEnum.DELETE);
                    break;
                case ORG_DEPT_CREATE:
                    processDept(linkCorpVO, deptIdList, OperationTypeEnum.CREATE);
                    break;
                case ORG_DEPT_MODIFY:
                    processDept(linkCorpVO, deptIdList, OperationTypeEnum.UPDATE);
                    break;
                case ORG_DEPT_REMOVE:
                    processDept(linkCorpVO, deptIdList, OperationTypeEnum.DELETE);
                    break;
                default:
                    break;
            }
        }
        return Response.success();
    }

    /**
     * Same as eventRecieveBanu except for the topic; the message id is likewise only logged.
     */
    @Override
    public Response<String> eventRecieve(DingEventDTO dingEventDTO) throws LinkException {
       ResultHolder resultHolder = MQProducerUtil.sendMessage("DINGDING_ATTENDANCERECORD_TOPIC", "DD_RECORD", dingEventDTO);
        String messageId = resultHolder.getMessageId();
        log.info("topic:DINGDING_ATTENDANCERECORD,tag:DD_RECORD send return messageId:{}", messageId);
        return Response.success("success");
    }

    /**
     * For each user id, fetches the employee from DingTalk by link company id and user id, then
     * syncs that single change inward. The fetch also happens for DELETE. A LinkException for one
     * id propagates and stops the ids after it.
     */
    private void processUser(LinkCorpVO linkCorpVO, List<String> userIdList, OperationTypeEnum operationTypeEnum) throws LinkException {
        for (String userId : userIdList) {
            OtherEmpGeBO otherEmpGeBO = new OtherEmpGeBO();
            otherEmpGeBO.setLinkCid(linkCorpVO.getLinkCid());
            otherEmpGeBO.setLinkEid(userId);
            otherEmpGeBO.setLinkCorpVO(linkCorpVO);
            // Only the response's data is used, and it becomes the payload of the change.
            OtherEmpDTO otherEmpDTO = corpOrgAndEmp.getEmp(otherEmpGeBO).getData();
            OtherEmpChangeDTO otherEmpChangeDTO = new OtherEmpChangeDTO();
            otherEmpChangeDTO.setOperationTypeEnum(operationTypeEnum);
            otherEmpChangeDTO.setOtherEmpDTO(otherEmpDTO);
            dingOrgEmpSyncInService.syncOneEmpIn(otherEmpChangeDTO);
        }
    }

    /**
     * Mirrors processUser for departments: each id is fetched by link company id and department id
     * and synced one by one, and an exception stops the rest of the loop.
     */
    private void processDept(LinkCorpVO linkCorpVO, List<String> deptIdList, OperationTypeEnum operationTypeEnum) throws LinkException {
        for (String deptId : deptIdList) {
            OtherDeptGetBO otherDeptGetBO = new OtherDeptGetBO();
            otherDeptGetBO.setLinkCid(linkCorpVO.getLinkCid());
            otherDeptGetBO.setLinkDid(deptId);
            otherDeptGetBO.setLinkCorpVO(linkCorpVO);
            OtherDeptDTO otherDeptDTO = corpOrgAndEmp.getDept(otherDeptGetBO).getData();
            OtherDeptChangeDTO otherDeptChangeDTO = new OtherDeptChangeDTO();
            otherDeptChangeDTO.setOperationTypeEnum(operationTypeEnum);
            otherDeptChangeDTO.setOtherDeptDTO(otherDeptDTO);
            dingOrgEmpSyncInService.syncOneDeptIn(otherDeptChangeDTO);
        }
    }
}
