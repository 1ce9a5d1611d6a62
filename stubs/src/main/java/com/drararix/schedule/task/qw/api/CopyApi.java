// Stand-in for the maker's remote-service interface com.drararix.schedule.task.qw.api.CopyApi: called members only, written from the callers.
package com.drararix.schedule.task.qw.api;

import com.drararix.commons.web.response.Response;
import com.drararix.schedule.task.qw.domain.CopyRequest;

public interface CopyApi {

    /**
     * Copies the schedule settings of a template company into a new company.
     */
    Response<Boolean> copy(CopyRequest request);
}
