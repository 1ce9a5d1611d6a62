/*
 * Turns one fetched workflow instance of a company into the list of Form records it yields.
 */
package com.drararix.pti.dingding.biz.facade.workflow;

import com.drararix.pti.dingding.dd.domain.dto.workflow.ProcessinstanceGetDTO;
import com.drararix.shared.data.domain.request.Form;

import java.util.List;

public interface IWorflowHandler {

    List<Form> process(Long cid, ProcessinstanceGetDTO processinstanceGetDTO);
}
