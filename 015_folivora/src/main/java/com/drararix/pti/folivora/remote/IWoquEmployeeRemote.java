package com.drararix.pti.folivora.remote;

import com.drararix.hr.core.domain.dto.employee.EmployeeDimissionDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.pti.folivora.remote.dto.WoquEmpDTO;

import java.time.LocalDate;
import java.util.List;

/**
 * @ClassName IWoquEmployeeRemote
 * @Description 员工接口
 */
public interface IWoquEmployeeRemote {

    /**
     * 获取员工列表 批量
     * @param cid 公司ID
     * @return
     */
    List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> eids);

    /**
     * 获取员工详情
     * @param request
     * @return
     */
    WoquEmpDTO findEmployeeDetail(CommonEmployeeRequest request);

    /**
     * 创建员工
     * @param woquEmpDTO
     * @return
     */
    Boolean createNewEmployee(WoquEmpDTO woquEmpDTO);

    /**
     * 员工离职
     * @param cid
     * @param eid
     * @param transDate
     * @param dimissionDate
     * @return
     */
    Boolean removeEmployees(Long cid, Integer eid, String transDate, LocalDate dimissionDate);

    /**
     * 员工转岗 入职
     * @param woquEmpDTO
     * @return
     */
    Boolean updateEmployee(WoquEmpDTO woquEmpDTO);

    /**
     * 离职列表查询
     * @param cid
     * @return
     */
    List<EmployeeDimissionDTO> listDimission(Long cid);

}
