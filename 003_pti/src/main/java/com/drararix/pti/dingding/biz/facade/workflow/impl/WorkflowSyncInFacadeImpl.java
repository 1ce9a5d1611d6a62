/*
 * Copies approved workflow instances for one company from the Ding workflow facade into the shared
 * data platform as forms. Each config row for the company selects a handler by workflow type, and
 * that handler turns one instance into a list of forms. Only completed, agreed instances are
 * copied. A LinkWorkflowInstanceDO per source instance records the platform workflow id, send
 * count and status, so a later run skips instances already marked SUCCESS and retries the rest.
 * Attached forms are submitted before the main form, and their outcome decides the final status.
 */
package com.drararix.pti.dingding.biz.facade.workflow.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.bo.WorkflowInstanceBO;
import com.drararix.pti.dingding.biz.bo.WorkflowSyncBO;
import com.drararix.pti.dingding.biz.cons.FormTypeEnum;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.facade.sso.DingSSOFacade;
import com.drararix.pti.dingding.biz.facade.workflow.IWorflowHandler;
import com.drararix.pti.dingding.biz.facade.workflow.IWorkflowSyncInFacade;
import com.drararix.pti.dingding.biz.facade.workflow.dd.IDingWorkflowFacade;
import com.drararix.pti.dingding.biz.facade.workflow.wq.IWqWorkflowFacade;
import com.drararix.pti.dingding.cons.WorkflowSyncEnum;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.domain.dto.workflow.ProcessinstanceGetDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.inner.biz.core.LinkWorkflowConfigService;
import com.drararix.pti.dingding.inner.biz.core.LinkWorkflowInstanceAttachService;
import com.drararix.pti.dingding.inner.biz.core.LinkWorkflowInstanceService;
import com.drararix.pti.dingding.inner.dal.model.LinkWorkflowConfigDO;
import com.drararix.pti.dingding.inner.dal.model.LinkWorkflowInstanceAttachDO;
import com.drararix.pti.dingding.inner.dal.model.LinkWorkflowInstanceDO;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.shared.data.domain.request.Form;

import java.time.ZoneId;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WorkflowSyncInFacadeImpl implements IWorkflowSyncInFacade {

    private static final Logger log = LoggerFactory.getLogger(WorkflowSyncInFacadeImpl.class);

    @Resource
    private IDingWorkflowFacade dingWorkflowFacade;
    @Resource
    private IWqWorkflowFacade wqWorkflowFacade;
    @Resource
    private LinkWorkflowConfigService linkWorkflowConfigService;
    @Resource
    private PublicOutWorflowHandler publicOutWorflowHandler;
    @Resource
    private LinkEmpService linkEmpService;
    @Resource
    private LinkWorkflowInstanceService linkWorkflowInstanceService;
    @Resource
    private DingSSOFacade dingSSOFacade;
    @Resource
    private ICompany company;
    @Resource
    private LinkWorkflowInstanceAttachService linkWorkflowInstanceAttachService;

    /**
     * Returns quietly when the company has no config rows. A listing error from the Ding facade
     * ends the whole run, so any later configs are not processed either. Failures for a single
     * instance are written to its link record, and the loop moves on to the next instance.
     */
    @Override
    public void syncIn(WorkflowSyncBO workflowSyncBO) {
        Long cid = workflowSyncBO.getCid();
        LinkWorkflowConfigDO linkWorkflowConfigDO = new LinkWorkflowConfigDO();
        linkWorkflowConfigDO.setCid(cid);
        //查询从哪个钉钉的审批迁移
        List<LinkWorkflowConfigDO> linkWorkflowConfigDOList = linkWorkflowConfigService.list(linkWorkflowConfigDO);
        if (Argument.isEmpty(linkWorkflowConfigDOList)) {
            log.error("linkWorkflowConfigService.list#empty,cid:{}", cid);
            return;
        }
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);

        // Start and end times are read in the JVM default time zone and turned into epoch
        // milliseconds; a missing bound is passed on as null.
        Long startTime = null;
        Long endTime = null;
        if (workflowSyncBO.getStartTime() != null) {
            startTime = workflowSyncBO.getStartTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        if (workflowSyncBO.getEndTime() != null) {
            endTime = workflowSyncBO.getEndTime().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        //根据分类，初始化不同的流程处理器
        for (LinkWorkflowConfigDO configDO : linkWorkflowConfigDOList) {
            String workType = configDO.getWorkflowType();
            IWorflowHandler worflowHandler = null;
            // FORM_PUBLIC_OUT is the only type mapped to a handler, so config rows of any other
            // type leave the handler null and are skipped without a log line.
            if (FormTypeEnum.FORM_PUBLIC_OUT.name().equals(workType)) {
                worflowHandler = publicOutWorflowHandler;
            }
            if (worflowHandler != null) {
                WorkflowInstanceBO workflowInstanceBO = new WorkflowInstanceBO();
                workflowInstanceBO.setCid(cid);
                workflowInstanceBO.setStartTime(startTime);
                workflowInstanceBO.setEndTime(endTime);
                workflowInstanceBO.setUserIdList(workflowSyncBO.getUserIdList());
                workflowInstanceBO.setProcessCode(configDO.getProcessInstanceCode());
                List<ProcessinstanceGetDTO> processinstanceGetDTOList = null;
                try {
                    processinstanceGetDTOList = dingWorkflowFacade.listWorkflowInstance(workflowInstanceBO);
                } catch (DingException e) {
                    log.error("dingWorkflowFacade.listWorkflowInstance#error:{}", ExceptionUtils.getStackTrace(e));
                    // This is a return, not a continue: remaining config rows are abandoned along
                    // with this one.
                    return;
                }
                //创建流程
                for (ProcessinstanceGetDTO processinstanceGetDTO : processinstanceGetDTOList) {

                    ProcessinstanceGetDTO.ProcessInstance processInstance = processinstanceGetDTO.getProcessInstance();
                    //全部用发起人
                    String originatorUserId = processInstance.getOriginatorUserId();
                    String status = processInstance.getStatus();
                    if(!"COMPLETED".equals(status)){
                        continue;
                    }
                    String result = processInstance.getResult();
                    //不是同意的不迁
                    if(!"agree".equals(result)){
                        continue;
                    }
                    LinkWorkflowInstanceDO linkWorkflowInstanceDO = new LinkWorkflowInstanceDO();
                    linkWorkflowInstanceDO.setCid(cid);
                    // The source process instance id is the key that ties a Ding instance to its
                    // link record.
                    linkWorkflowInstanceDO.setLinkWorkflowId(processinstanceGetDTO.getProcessInstanceId());
                    //检查该工作流已经迁移过，防止重复推送
                    List<LinkWorkflowInstanceDO> linkWorkflowInstanceDOList = linkWorkflowInstanceService.list(linkWorkflowInstanceDO);
                    // A first sighting creates a record with status UNSEND and send count 0;
                    // create returns the stored row, which every later save in this loop updates.
                    if (Argument.isEmpty(linkWorkflowInstanceDOList)) {
                        linkWorkflowInstanceDO.setExecStatus(WorkflowSyncEnum.UNSEND.name());
                        linkWorkflowInstanceDO.setSendTimes(0);
                        linkWorkflowInstanceDO = linkWorkflowInstanceService.create(linkWorkflowInstanceDO);
                    } else {
                        //历史记录
                        linkWorkflowInstanceDO = linkWorkflowInstanceDOList.get(0);
                        String execStatus = linkWorkflowInstanceDO.getExecStatus();
                        if (WorkflowSyncEnum.SUCCESS.name().equals(execStatus)) {
                            log.error("processInstance_has_exist,processInstanceId:{},cid:{}", processinstanceGetDTO.getProcessInstanceId(), cid);
                            continue;
                        }
                    }
                    //检查是否有该人员的关联数据，如果没有，记录失败并跳过
                    Response<LinkEmpDO> response = dingSSOFacade.getLinkEmpDObyUserId(linkCorpVO, originatorUserId);
                    LinkEmpDO linkEmpDO = response.getData();
                    if (linkEmpDO == null) {
                        log.error("processInstance_emp_not_exists,processInstanceId:{},cid:{}", processinstanceGetDTO.getProcessInstanceId(), cid);
                        linkWorkflowInstanceDO.setErrMsg("userId not exist,userId:" + originatorUserId);
                        linkWorkflowInstanceDO.setExecStatus(WorkflowSyncEnum.FAIL.name());
                        linkWorkflowInstanceService.save(linkWorkflowInstanceDO);
                        continue;
                    }
                    // The handler returns the main form at index 0, with any attached forms after
                    // it.
                    List<Form> formList = worflowHandler.process(cid, processinstanceGetDTO);
                    boolean attachFailed = false;
                    // The loop runs backwards so that attachments are created before the main form
                    // and attachFailed is known by the time index 0 sets the status. With three
                    // forms, the order is index 2, then 1, then 0.
                    for(int i= formList.size()-1 ;i>=0;i--){
                        log.error("循环倒序保存流程到示例平台,共{}个，当前保存第{}个",formList.size(),i+1);
                        Form form = formList.get(i);
                        // Each form gets the linked employee's eid as applicant and the config's
                        // category id, which must parse as a Long.
                        form.addField("applicant", linkEmpDO.getEid());
                        form.setCategoryId(Long.valueOf(configDO.getCategoryId()));
                        String dataBid = null;
                        //只更新主表信息
                        if(i==0){
                            try {
                                dataBid = wqWorkflowFacade.createWorkFlow(configDO.getCid(), form);
                                linkWorkflowInstanceDO.setWqWorkflowId(dataBid);
                                linkWorkflowInstanceDO.setSendTimes(linkWorkflowInstanceDO.getSendTimes() + 1);
                                // A main form that saves but follows a failed attachment still
                                // stores its platform workflow id, yet the record ends as FAIL and
                                // is retried on the next run.
                                linkWorkflowInstanceDO.setExecStatus(attachFailed ? WorkflowSyncEnum.FAIL.name() : WorkflowSyncEnum.SUCCESS.name());
                                linkWorkflowInstanceService.save(linkWorkflowInstanceDO);
                            } catch (Exception e) {
                                String errMsg = ExceptionUtils.getStackTrace(e);
                                log.error("wqWorkflowFacade.createWorkFlow#1error,processinstanceGetDTO:{},error:{}", JsonUtil.toJson(processinstanceGetDTO), errMsg);
                                // The stack trace is cut to its first 512 characters before it
                                // goes into errMsg; shorter traces are kept whole.
                                errMsg = errMsg.length()>512?errMsg.substring(0, 512):errMsg;
                                linkWorkflowInstanceDO.setErrMsg(errMsg);
                                // Only main form attempts raise the send count; failed attachments
                                // do not.
                                linkWorkflowInstanceDO.setSendTimes(linkWorkflowInstanceDO.getSendTimes() + 1);
                                linkWorkflowInstanceDO.setExecStatus(WorkflowSyncEnum.FAIL.name());
                                linkWorkflowInstanceService.save(linkWorkflowInstanceDO);
                            }
                        }else{
                            try {
                                dataBid = wqWorkflowFacade.createWorkFlow(configDO.getCid(), form);
                                //记录附属流程
                                LinkWorkflowInstanceAttachDO linkWorkflowInstanceAttachDO = new LinkWorkflowInstanceAttachDO();
                                linkWorkflowInstanceAttachDO.setCid(configDO.getCid());
                                linkWorkflowInstanceAttachDO.setLinkWorkflowId(linkWorkflowInstanceDO.getLinkWorkflowId());
                                linkWorkflowInstanceAttachDO.setWqWorkflowId(dataBid);
                                linkWorkflowInstanceAttachService.save(linkWorkflowInstanceAttachDO);
                            } catch (Exception e) {
                                String errMsg = ExceptionUtils.getStackTrace(e);
                                log.error("wqWorkflowFacade.createWorkFlow#2error,processinstanceGetDTO:{},error:{}", JsonUtil.toJson(processinstanceGetDTO), errMsg);
                                errMsg = errMsg.length()>512?errMsg.substring(0, 512):errMsg;
                                linkWorkflowInstanceDO.setErrMsg(errMsg);
                                // An attachment failure marks the main record FAIL right away and
                                // sets attachFailed, so that a later successful main form cannot
                                // overwrite the status with SUCCESS. The remaining forms are still
                                // sent.
                                attachFailed = true;
                                linkWorkflowInstanceDO.setExecStatus(WorkflowSyncEnum.FAIL.name());
                                linkWorkflowInstanceService.save(linkWorkflowInstanceDO);
                            }
                        }
                    }
                }
            }
        }
    }
}
