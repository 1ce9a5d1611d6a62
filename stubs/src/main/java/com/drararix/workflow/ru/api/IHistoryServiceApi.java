// Stand-in for the maker's remote-service interface com.drararix.workflow.ru.api.IHistoryServiceApi: called members only, written from the callers.
package com.drararix.workflow.ru.api;

import com.drararix.commons.web.response.Response;
import com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO;
import com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto;
import com.drararix.workflow.ru.domain.request.process.history.GetProcFlowInfoRequest;

import java.util.List;

/**
 * Process instances of the workflow service, found by the bid of the form data they approve.
 */
public interface IHistoryServiceApi {

    /** tasks of the form data's process still waiting for their assignee */
    Response<List<TaskInfoDTO>> getTaskWaitting(GetProcFlowInfoRequest request);

    Response<WHistoryProcInstDto> findProcByFormDataBid(GetProcFlowInfoRequest request);

    Response<List<WHistoryProcInstDto>> queryProcByFormDataBids(GetProcFlowInfoRequest request);
}
