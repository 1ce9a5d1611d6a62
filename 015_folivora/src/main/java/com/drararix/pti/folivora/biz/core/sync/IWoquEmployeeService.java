/*
 * Declares target-side employee operations for a company. It lists employees by department ids and
 * looks up detail by employee code. It creates and updates employees, removes them with a
 * dismissal date, and lists dismissals.
 */
package com.drararix.pti.folivora.biz.core.sync;

import com.drararix.hr.core.domain.dto.employee.EmployeeDimissionDTO;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.remote.dto.WoquEmpDTO;

import java.time.LocalDate;
import java.util.List;

public interface IWoquEmployeeService {

    List<LinkEmpBO> listEmployeesByDids(Long linkCid, List<Integer> dids);

    void createNewEmployee(LinkEmpBO linkEmpBO);

    void removeEmployee(Long cid, Integer eid, String employeeCode, LocalDate dimissionDate);

    WoquEmpDTO getEmployeeDetailByEmployeeCode(Long cid, String employeeCode);

    void updateEmployee(LinkEmpBO linkEmpBO);

    List<EmployeeDimissionDTO> listDimission(Long cid);

}
