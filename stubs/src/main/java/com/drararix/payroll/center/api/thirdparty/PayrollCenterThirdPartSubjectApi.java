// Stand-in for the maker's remote-service interface com.drararix.payroll.center.api.thirdparty.PayrollCenterThirdPartSubjectApi: called members only, written from the callers.
package com.drararix.payroll.center.api.thirdparty;

import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.domain.dto.PayrollCenterSubjectSelectDTO;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartSubjectRequest;

import java.util.List;

public interface PayrollCenterThirdPartSubjectApi {

    Response<List<PayrollCenterSubjectSelectDTO>> listByType(PayrollCenterThirdPartSubjectRequest request);
}
