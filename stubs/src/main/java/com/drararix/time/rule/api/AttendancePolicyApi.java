// Stand-in for the maker's remote-service interface com.drararix.time.rule.api.AttendancePolicyApi: called members only, written from the callers.
package com.drararix.time.rule.api;

import com.drararix.commons.web.response.Response;
import com.drararix.time.rule.domain.request.policy.AttendancePolicyQueryRequest;
import com.drararix.time.rule.domain.request.scope.BatchBindAttendPolicyRequest;

public interface AttendancePolicyApi {

    /**
     * Sets up the company-wide attendance policy of a new company.
     */
    Response<Boolean> init(AttendancePolicyQueryRequest request);

    /**
     * Binds employees to the company-wide attendance policy.
     */
    Response<Boolean> bindCompanyWEI(BatchBindAttendPolicyRequest request);
}
