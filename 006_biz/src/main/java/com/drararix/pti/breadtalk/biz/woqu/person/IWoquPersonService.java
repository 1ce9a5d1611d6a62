package com.drararix.pti.breadtalk.biz.woqu.person;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.oapidto.HrOapiDeleteDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO;
import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankDelRequest;
import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankInfoSaveRequest;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.WoquEmpDTO;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Employee operations for a company, each scoped by cid. eids are Integer here, while
 * findEmployeeCommonInfo takes a Long eid.
 */
public interface IWoquPersonService {
    /**
     * 查询所有员工
     *
     * @param cid
     * @param eids
     * @return
     */
    List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> eids);

    /**
     * 员工入职
     *
     * @param employee
     * @return
     */
    WoquEmpDTO createNewEmployee(WoquEmpDTO employee);


    /**
     * 员工更新
     *
     * @param woquEmp
     */
    Boolean updateEmployee(WoquEmpDTO woquEmp);

    /**
     * 根据单号删除员工
     *
     * @param cid
     * @param operId
     * @param bid
     * @param gmtLeave
     * @param reason
     * @return
     */
    Boolean removeEmployees(Long cid, Integer operId, String bid, LocalDate gmtLeave, String reason);

    /**
     * 开放接口新增员工信息
     *
     * @param cid
     * @param saveDtos
     * @return
     */
    boolean addEmployeeCommonInfo(Long cid, List<HrOapiSaveDTO> saveDtos);


    /**
     * 开放接口通用删除员工信息
     *
     * @param cid
     * @param deleteDto
     * @return
     */
    boolean deleteEmployeeCommonInfo(Long cid, HrOapiDeleteDTO deleteDto);


    /**
     * 获取 员工基础信息
     *
     * @param cid
     * @param eid
     * @return
     */
    List<Map<String, Object>> findEmployeeCommonInfo(Long cid, Long eid);

    /**
     * The raw Response is returned as is, so callers check success and read the data themselves.
     */
    Response saveEmpBank(EmployeeBankInfoSaveRequest requests);

    /**
     * Same raw Response contract as saveEmpBank.
     */
    Response delEmpBank(EmployeeBankDelRequest request);
}
