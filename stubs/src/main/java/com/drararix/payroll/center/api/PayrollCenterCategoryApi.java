// Stand-in for the maker's remote-service interface com.drararix.payroll.center.api.PayrollCenterCategoryApi: called members only, written from the callers.
package com.drararix.payroll.center.api;

import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.domain.request.category.PayrollCenterCategoryQueryRequest;

public interface PayrollCenterCategoryApi {

    /**
     * Sets up the payroll categories of a new company from a template company.
     */
    Response<Boolean> init(PayrollCenterCategoryQueryRequest request);
}
