// Stand-in for the maker's remote-service interface com.drararix.schedule.task.setting.api.TaskSettingApi: called members only, written from the callers.
package com.drararix.schedule.task.setting.api;

import com.drararix.commons.web.response.Response;
import com.drararix.schedule.task.setting.domain.request.DraftSaveRequest;

public interface TaskSettingApi {

    /**
     * Saves draft task settings (e.g. shifts of employees).
     */
    Response<Boolean> insertDrafts(DraftSaveRequest request);
}
