/*
 * Declares one operation that creates a workflow from a Long and a form, returning a String.
 */
package com.drararix.pti.dingding.biz.facade.workflow.wq;

import com.drararix.shared.data.domain.request.Form;

public interface IWqWorkflowFacade {

    String createWorkFlow(Long received, Form data);
}
