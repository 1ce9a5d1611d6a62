// Stand-in for the maker's HR service interface com.drararix.hr.core.oapi.HrPayrollOapi: called members only, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankDelRequest;
import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankInfoSaveRequest;

/**
 * Remote HR service; the in-memory implementation is LocalHrPayrollOapi.
 */
public interface HrPayrollOapi {

    Response<Boolean> saveEmpBank(EmployeeBankInfoSaveRequest request);

    Response<Boolean> delEmpBank(EmployeeBankDelRequest request);
}
