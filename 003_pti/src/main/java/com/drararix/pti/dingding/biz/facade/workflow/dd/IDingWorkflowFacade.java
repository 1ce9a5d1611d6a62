/*
 * Declares fetching every workflow instance that matches a WorkflowInstanceBO filter, failing with
 * DingException.
 */
package com.drararix.pti.dingding.biz.facade.workflow.dd;

import com.drararix.pti.dingding.biz.bo.WorkflowInstanceBO;
import com.drararix.pti.dingding.dd.domain.dto.workflow.ProcessinstanceGetDTO;
import com.drararix.pti.dingding.exp.DingException;

import java.util.List;

public interface IDingWorkflowFacade {

    List<ProcessinstanceGetDTO> listWorkflowInstance(WorkflowInstanceBO workflowInstanceBO) throws DingException;
}
