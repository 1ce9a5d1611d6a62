/*
 * Collects the workflow instances of one company in two phases. First it pages through instance
 * ids with ProcessinstanceListids, starting at cursor 0 and following each returned next cursor
 * until it is null. Then it fetches each id's details with ProcessinstanceGet. A token from
 * DingDevTokenService is set before every remote call, and the results keep the order in which the
 * ids were listed.
 */
package com.drararix.pti.dingding.biz.facade.workflow.impl;

import com.drararix.pti.dingding.biz.bo.WorkflowInstanceBO;
import com.drararix.pti.dingding.biz.facade.workflow.dd.IDingWorkflowFacade;
import com.drararix.pti.dingding.dd.domain.dto.workflow.ProcessinstanceGetDTO;
import com.drararix.pti.dingding.dd.domain.dto.workflow.ProcessinstanceListidsDTO;
import com.drararix.pti.dingding.dd.req.workflow.ProcessinstanceGetReq;
import com.drararix.pti.dingding.dd.req.workflow.ProcessinstanceListidsReq;
import com.drararix.pti.dingding.dd.service.workflow.ProcessinstanceGet;
import com.drararix.pti.dingding.dd.service.workflow.ProcessinstanceListids;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class DingWorkflowFacadeImpl implements IDingWorkflowFacade {

    @Resource
    private ProcessinstanceListids processinstanceListids;

    @Resource
    private ProcessinstanceGet processinstanceGet;

    @Resource
    private ICompany company;

    @Resource
    private DingDevTokenService dingDevTokenService;

    @Override
    public List<ProcessinstanceGetDTO> listWorkflowInstance(WorkflowInstanceBO workflowInstanceBO) throws DingException {
        Long cid = workflowInstanceBO.getCid();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        List<String> processInstanceIdList = new ArrayList<>();
        List<ProcessinstanceGetDTO> processinstanceGetDTOList = new ArrayList<>();

        // Cursor 0 requests the first page. The filter fields set below stay fixed across pages,
        // so only the token and the cursor change on each pass.
        Long nextCursor = 0L;
        ProcessinstanceListidsReq processinstanceListidsReq = new ProcessinstanceListidsReq();
        processinstanceListidsReq.setCid(linkCorpVO.getCid());
        processinstanceListidsReq.setLinkCid(linkCorpVO.getLinkCid());
        processinstanceListidsReq.setProcessCode(workflowInstanceBO.getProcessCode());
        processinstanceListidsReq.setStartTime(workflowInstanceBO.getStartTime());
        processinstanceListidsReq.setEndTime(workflowInstanceBO.getEndTime());
        processinstanceListidsReq.setUserIdList(workflowInstanceBO.getUserIdList());
        do {
            // The token is fetched for each request rather than once, so every page uses whatever
            // token the service returns at that moment.
            String token = dingDevTokenService.getToken(cid);
            processinstanceListidsReq.setToken(token);
            processinstanceListidsReq.setCursor(nextCursor);
            ProcessinstanceListidsDTO processinstanceListidsDTO = processinstanceListids.exec(processinstanceListidsReq);
            ProcessinstanceListidsDTO.Result result = processinstanceListidsDTO.getResult();
            List<String> list = result.getList();
            processInstanceIdList.addAll(list);
            nextCursor = result.getNextCursor();
        } while (nextCursor != null);
        // One request object is reused for all detail fetches, and only the token and the instance
        // id are reset for each id. An empty id list returns an empty result without any detail
        // call.
        ProcessinstanceGetReq processinstanceGetReq = new ProcessinstanceGetReq();
        processinstanceGetReq.setCid(linkCorpVO.getCid());
        processinstanceGetReq.setLinkCid(linkCorpVO.getLinkCid());
        for(String instanceId: processInstanceIdList){
            String token = dingDevTokenService.getToken(cid);
            processinstanceGetReq.setToken(token);
            processinstanceGetReq.setProcessInstanceId(instanceId);
            ProcessinstanceGetDTO processinstanceGetDTO = processinstanceGet.exec(processinstanceGetReq);
            // The id is stamped from the loop variable, so each DTO carries the id it was fetched
            // by. The workflow handlers later read that id when logging.
            processinstanceGetDTO.setProcessInstanceId(instanceId);
            processinstanceGetDTOList.add(processinstanceGetDTO);
        }
        return processinstanceGetDTOList;
    }
}
