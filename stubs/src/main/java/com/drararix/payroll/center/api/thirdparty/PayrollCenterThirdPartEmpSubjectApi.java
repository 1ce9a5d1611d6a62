// Stand-in for the maker's remote-service interface com.drararix.payroll.center.api.thirdparty.PayrollCenterThirdPartEmpSubjectApi: called members only, written from the callers.
package com.drararix.payroll.center.api.thirdparty;

import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.domain.dto.thirdparty.PayRollCenterEmpSubjectSaveResultDTO;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartEmpSubjectSaveRequest;

import java.util.List;

public interface PayrollCenterThirdPartEmpSubjectApi {

    /**
     * Saves an employee's fixed payroll subject values; one result per value.
     */
    Response<List<PayRollCenterEmpSubjectSaveResultDTO>> saveEmpFixedSubject(PayrollCenterThirdPartEmpSubjectSaveRequest request);
}
