// Stand-in for the maker's remote service behind com.drararix.accumulative.api.AppHolidayRuleApi: in-memory implementation, written from the callers.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.AccmBaseRequest;
import com.drararix.commons.web.response.Response;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalAppHolidayRuleApi implements AppHolidayRuleApi {

    @Autowired
    private AccumulativeStore store;

    /**
     * The data tells the company and whether this call set it up (false when it already was).
     */
    @Override
    public Response<Map<String, Object>> initAppHolidayRule(AccmBaseRequest request) {
        if (request.getCid() == null) {
            return Response.error("cid is required");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("cid", request.getCid());
        data.put("created", store.holidayRuleCids.add(request.getCid()));
        return Response.success(data);
    }
}
