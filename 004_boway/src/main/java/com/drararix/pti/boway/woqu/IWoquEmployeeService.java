/*
 * Contract for employee operations within a company cid. It covers looking up or removing
 * employees by employee code and fetching a batch by employee ids limited to the requested fields.
 * It also covers creating or updating an employee together with their position records.
 */
package com.drararix.pti.boway.woqu;

import com.drararix.pti.boway.biz.bo.WoquEmpBO;
import com.drararix.pti.boway.biz.bo.WoquPositionBO;
import com.drararix.pti.boway.remote.dto.WoquEmpDTO;

import java.util.List;

public interface IWoquEmployeeService {
    //根据工号移除员工
    Boolean removeEmployees(Long cid, Integer opUserId, String opUserEmpCode,
                            String employeeCode);

    Integer createNewEmployee(WoquEmpBO woquEmpBO, List<WoquPositionBO> woquPositionBO);

    WoquEmpDTO getEmployeeDetailByEmployeeCode(Long cid, String employeeCode);

    Integer updateEmployee(WoquEmpBO woquEmpBO, List<WoquPositionBO> woquPositionBO);

    //根据工号查询员工
    WoquEmpDTO findEmployeeDetailByCode(Long cid, String employeeCode);

    //根据ids查询员工
    List<WoquEmpDTO> getEmpByEids(Long cid, List<Integer> empIds, List<String> fields);
}
