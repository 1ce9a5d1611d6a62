/*
 * Declares one call that syncs workflows in from a WorkflowSyncBO.
 */
package com.drararix.pti.dingding.biz.facade.workflow;

import com.drararix.pti.dingding.biz.bo.WorkflowSyncBO;

public interface IWorkflowSyncInFacade {

    void syncIn(WorkflowSyncBO workflowSyncBO);
}
