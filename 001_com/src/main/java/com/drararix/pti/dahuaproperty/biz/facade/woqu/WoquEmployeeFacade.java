package com.drararix.pti.dahuaproperty.biz.facade.woqu;

import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.Employee;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.employee.EmployeeRemove;

import java.util.List;

/**
 * Employee access for one company cid through the HR service.
 */
public interface WoquEmployeeFacade {

    /**
     * 获取当前公司下指定状态的员工列表
     * @return
     * @param cid
     */
    List<Employee> getEmployeesForAll(Long cid, List<Integer> statusList);

    /**
     * 新增员工
     * @param employee
     * @return
     */
    Employee createEmployee(Employee employee);

    /**
     * 更新员工
     * @param employee
     * @return
     */
    Boolean updateEmployee(Employee employee);

    /**
     * 移除员工
     * @param employeeRemove
     * @return
     */
    Boolean removeEmployee(EmployeeRemove employeeRemove);

    /**
     * Looks up one employee by eid; null when nothing matches.
     */
    EmployeeDto findEmployee(Long cid, Integer eid);

    /**
     * Same lookup by employee code; if several match, the first returned is used.
     */
    EmployeeDto findEmployee(Long cid, String employeeCode);

    /**
     * Moves one employee from oldStatus to newStatus.
     */
    Boolean updateStatusByEid(Long cid,Integer eid,int oldStatus,int newStatus);

    /**
     * 根据工号获取员工
     * @param cid
     * @param employeeCode
     * @param statusList
     * @return
     */
    List<Employee> getEmployeesByEmployeeCode(Long cid, String employeeCode, List<Integer> statusList);
}
