// Stand-in for the maker's remote service behind com.drararix.schedule.task.setting.api.TaskSettingApi: in-memory implementation, written from the callers.
package com.drararix.schedule.task.setting.api;

import com.drararix.commons.web.response.Response;
import com.drararix.schedule.task.setting.domain.dto.TaskSettingDTO;
import com.drararix.schedule.task.setting.domain.request.DraftSaveRequest;
import com.drararix.schedule.task.shift.api.ScheduleStore;

import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalTaskSettingApi implements TaskSettingApi {

    @Autowired
    private ScheduleStore store;

    @Override
    public Response<Boolean> insertDrafts(DraftSaveRequest request) {
        if (request.getCid() == null) {
            return Response.error("cid is required");
        }
        if (request.getInserts() != null) {
            for (TaskSettingDTO item : request.getInserts()) {
                if (item.getGmtStart() == null || item.getGmtEnd() == null || item.getGmtEnd().isBefore(item.getGmtStart())) {
                    return Response.error("invalid task time for " + item.getDestType() + " " + item.getDestId());
                }
            }
            store.drafts.computeIfAbsent(request.getCid(), k -> new CopyOnWriteArrayList<>()).addAll(request.getInserts());
        }
        return Response.success(true);
    }
}
