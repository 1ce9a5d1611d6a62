// Stand-in for the maker's remote-service interface com.drararix.payroll.center.api.thirdparty.PayrollCenterThirdPartCostCenterApi: called members only, written from the callers.
package com.drararix.payroll.center.api.thirdparty;

import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.domain.dto.PayrollCenterCostCenterDTO;
import com.drararix.payroll.center.domain.request.costcenter.PayrollCenterCostCenterQueryRequest;

import java.util.List;

public interface PayrollCenterThirdPartCostCenterApi {

    Response<List<PayrollCenterCostCenterDTO>> list(PayrollCenterCostCenterQueryRequest request);
}
