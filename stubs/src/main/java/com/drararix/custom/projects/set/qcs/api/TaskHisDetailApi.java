// Stand-in for the maker's remote-service interface com.drararix.custom.projects.set.qcs.api.TaskHisDetailApi: called members only, written from the callers.
package com.drararix.custom.projects.set.qcs.api;

import com.drararix.commons.web.response.Response;
import com.drararix.custom.projects.set.qcs.domain.dto.TaskHisDetailDTO;
import com.drararix.custom.projects.set.qcs.domain.req.TaskHisDetailSyncDataRequest;

import java.util.List;

public interface TaskHisDetailApi {

    /**
     * The historic shift rows of the given employees between start and end (inclusive).
     */
    Response<List<TaskHisDetailDTO>> syncData(TaskHisDetailSyncDataRequest request);
}
