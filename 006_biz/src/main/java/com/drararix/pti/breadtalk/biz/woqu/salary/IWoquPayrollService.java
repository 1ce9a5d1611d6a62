/*
 * Declares the payroll operations this integration uses: listing a company's fixed payroll
 * subjects, and saving fixed-subject entries for one employee and returning the save results.
 */
package com.drararix.pti.breadtalk.biz.woqu.salary;

import com.drararix.payroll.center.domain.dto.PayrollCenterSubjectSelectDTO;
import com.drararix.payroll.center.domain.dto.thirdparty.PayRollCenterEmpSubjectSaveResultDTO;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartEmpSubjectDetailSaveRequest;

import java.util.List;

public interface IWoquPayrollService {


    List<PayrollCenterSubjectSelectDTO> listByType(Long cid);

    List<PayRollCenterEmpSubjectSaveResultDTO> saveEmpFixedSubject(Long cid, Integer eid, List<PayrollCenterThirdPartEmpSubjectDetailSaveRequest> list);
}
