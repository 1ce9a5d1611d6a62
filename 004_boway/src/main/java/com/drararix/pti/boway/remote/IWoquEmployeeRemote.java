/*
 * Declares the remote contract for reading one employee's detail from a CommonEmployeeRequest and
 * for creating or updating an employee, each write returning a Boolean.
 */
package com.drararix.pti.boway.remote;

import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.pti.boway.biz.bo.WoquEmpBO;
import com.drararix.pti.boway.biz.bo.WoquPositionBO;
import com.drararix.pti.boway.remote.dto.WoquEmpDTO;

import java.util.List;

/**
 * Both writes take the same three arguments (the DTO, a WoquEmpBO and a list of WoquPositionBO),
 * so a caller can build them once for hire or update.
 */
public interface IWoquEmployeeRemote {
    /**
     * 查询详细人员信息
     *
     * @return
     */
    WoquEmpDTO findEmployeeDetail(CommonEmployeeRequest commonEmployeeRequest);

    /**
     * 员工入职
     *
     * @param woquEmpDTO
     * @return
     */
    Boolean createNewEmployee(WoquEmpDTO woquEmpDTO, WoquEmpBO woquEmpBO, List<WoquPositionBO> list);

    /**
     * 员工信息修改
     *
     * @param woquEmpDTO
     * @return
     */
    Boolean updateEmployee(WoquEmpDTO woquEmpDTO, WoquEmpBO woquEmpBO, List<WoquPositionBO> list);
}
