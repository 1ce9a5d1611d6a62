/*
 * Contract for handlers that push a workflow process to the remote workflow system and report the
 * outcome.
 */
package com.drararix.pti.dahuaproperty.handler;

import com.drararix.pti.dahuaproperty.biz.bo.WorkflowProcessBO;
import com.drararix.pti.dahuaproperty.biz.dto.HanderResultDTO;

public interface IDahuaFormHandler {
    HanderResultDTO process2Dahua(WorkflowProcessBO workflowProcessBO);
}
