// Stand-in for the maker's remote-service interface com.drararix.workflow.ru.api.IActHiProcInstServiceApi: called members only, written from the callers.
package com.drararix.workflow.ru.api;

import com.drararix.commons.web.response.Response;
import com.drararix.workflow.ru.domain.dto.process.FindProcFlowByHiTaskDTO;
import com.drararix.workflow.ru.domain.dto.process.history.ActHiProcInstPageDTO;
import com.drararix.workflow.ru.domain.request.process.history.ActHiProcInstQueryRequest;
import com.drararix.workflow.ru.domain.request.process.history.ProcessEmployeeRequest;

import java.util.List;

public interface IActHiProcInstServiceApi {

    /** the task history of the given process instances, latest first */
    Response<List<FindProcFlowByHiTaskDTO>> findProcFlowByHiTask(ProcessEmployeeRequest request);

    Response<ActHiProcInstPageDTO> queryActHiProcInst(ActHiProcInstQueryRequest request);
}
