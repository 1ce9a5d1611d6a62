// Stand-in for the maker's remote-service interface com.drararix.accumulative.api.AppHolidayRuleApi: called members only, written from the callers.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.AccmBaseRequest;
import com.drararix.commons.web.response.Response;

import java.util.Map;

public interface AppHolidayRuleApi {

    /**
     * Sets up the holiday rules of a new company.
     */
    Response<Map<String, Object>> initAppHolidayRule(AccmBaseRequest request);
}
