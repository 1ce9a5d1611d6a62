// Stand-in for the maker's remote service behind com.drararix.newforce.hrecqiwei.api.common.CommonApi: in-memory implementation, written from the callers.
package com.drararix.newforce.hrecqiwei.api.common;

import com.drararix.commons.web.response.Response;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

/**
 * Holds the calendar events of each WeChat Work calendar and of each employee; a deletion event
 * removes them. The data tells whether anything was removed.
 */
@Service
public class LocalCommonApi implements CommonApi {

    /** event ids by calendar id */
    public final Map<String, List<String>> calendarEvents = new ConcurrentHashMap<>();
    /** event ids by cid + ":" + eid */
    public final Map<String, List<String>> employeeEvents = new ConcurrentHashMap<>();

    @Override
    public Response<Boolean> qwDeleteCalendarEventProcess(String calId) {
        return Response.success(calId != null && calendarEvents.remove(calId) != null);
    }

    @Override
    public Response<Boolean> qwDeleteEmpEventProcess(Long cid, Integer eid) {
        return Response.success(employeeEvents.remove(cid + ":" + eid) != null);
    }
}
