/*
 * Builds workflow history requests for a company, using its id as the tenant, and returns the
 * remote Response unchanged. One call lists the waiting tasks of a form data record and the other
 * the history flow of one process instance.
 */
package com.drararix.pti.esb.form.dal.service;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.workflow.ru.api.IActHiProcInstServiceApi;
import com.drararix.workflow.ru.api.IHistoryServiceApi;
import com.drararix.workflow.ru.domain.dto.process.FindProcFlowByHiTaskDTO;
import com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO;
import com.drararix.workflow.ru.domain.request.process.history.GetProcFlowInfoRequest;
import com.drararix.workflow.ru.domain.request.process.history.ProcessEmployeeRequest;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EsbFormService {

    @Autowired
    private IHistoryServiceApi historyServiceApi;

    @Autowired
    private IActHiProcInstServiceApi iActHiProcInstServiceApi;

    /**
     * A non-positive company id or a blank form bid returns an error Response instead of calling
     * the workflow service or throwing.
     */
    public Response<List<TaskInfoDTO>> getTaskWaiting(Long cid, String formBid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(formBid)) {
            return Response.error("getTaskWaiting-->>> self valid (cid || formBid 不为空)");
        }
        GetProcFlowInfoRequest getProcFlowInfoRequest = new GetProcFlowInfoRequest();
        getProcFlowInfoRequest.setTenantId(String.valueOf(cid));
        getProcFlowInfoRequest.setCid(cid);
        getProcFlowInfoRequest.setFormDataBid(formBid);
        return historyServiceApi.getTaskWaitting(getProcFlowInfoRequest);
    }

    /**
     * Package-private. The request takes a list of instance ids, so the one id is wrapped in a
     * single-element list.
     */
    Response<List<FindProcFlowByHiTaskDTO>> findProcFlowByHiTask(Long cid, String wfInstanceId, String formId) {
        ProcessEmployeeRequest processEmployeeRequest = new ProcessEmployeeRequest();
        processEmployeeRequest.setCid(cid);
        processEmployeeRequest.setProcInstIdList(Collections.singletonList(wfInstanceId));
        processEmployeeRequest.setTenantId(cid);
        return iActHiProcInstServiceApi.findProcFlowByHiTask(processEmployeeRequest);
    }
}
