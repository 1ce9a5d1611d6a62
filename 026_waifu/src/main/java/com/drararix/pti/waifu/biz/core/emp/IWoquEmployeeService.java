package com.drararix.pti.waifu.biz.core.emp;

import com.drararix.hr.core.domain.oapidto.HrOapiDeleteDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiSaveDTO;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquEmpDTO;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

/**
 * Most methods take cid separately, but addEmp, updateEmployee and updateEmployees take only the
 * DTO, which carries its own cid. The eid type varies: Integer mostly, String in
 * withDrawDimission.
 */
public interface IWoquEmployeeService {

    /**
     * 保存员工通用信息
     *
     * @param cid
     */
    boolean addEmployeeCommonInfo(Long cid, List<HrOapiSaveDTO> employeeCommonInfoDtoList);

    /**
     * The whole deletion request travels in the HrOapiDeleteDTO, with only cid passed beside it.
     */
    boolean deleteEmployeeCommonInfo(Long cid, HrOapiDeleteDTO hrOapiDeleteDTO);

    /**
     * The eid is a Long here, while findEmpByEid and findEmpByEids take Integer. Results are raw
     * field maps rather than WoquEmpDTO.
     */
    List<Map<String, Object>> findEmployeeCommonInfo(Long cid, Long eid);

    /**
     * 根据部门 did 列表查询部门下的员工
     *
     * @param did
     * @return
     */
    List<WoquEmpDTO> listEmpByDids(Long cid, List<Integer> did);

    /**
     * 根据员工的工号，查询员工信息
     *
     * @param cid
     * @param employeeCode 工号
     * @return
     */
    WoquEmpDTO findEmpByEmployeeCode(Long cid, String employeeCode);

    /**
     * 根据员工 eid，获取员工信息
     * @param cid
     * @param eid
     * @return
     */
    WoquEmpDTO findEmpByEid(Long cid, Integer eid);

    /**
     * 根据员工 eid 查询员工的列表
     * @param eids
     * @return
     */
    List<WoquEmpDTO> findEmpByEids(Long cid, List<Integer> eids);


    /**
     * 根据员工的 code, 查询员工的列表的信息
     *
     * @param cid
     * @param employeeCode
     * @return
     */
    List<WoquEmpDTO> listEmpByEmployeeCodes(Long cid, List<String> employeeCode);

    /**
     * 根据岗位编号查询员工
     *
     * @param cid         企业id
     * @param positionBid 岗位编号
     * @return 员工信息
     */
    List<EmployeeDto> listEmpByPositionBid(Long cid, String positionBid);

    /**
     * 保存员工信息
     *
     * @param woquEmpDTO
     * @return
     */
    WoquEmpDTO addEmp(WoquEmpDTO woquEmpDTO);

    /**
     * 处理员工的离职操作
     *
     * @param cid
     * @param eid
     * @param reason
     * @param endDate
     * @param remark
     * @return
     */
    Boolean empDimission(Long cid, Integer eid, String reason, LocalDate endDate, String remark);

    /**
     * 撤销员工离职
     * @param eid
     * @return
     */
    boolean withDrawDimission(Long cid, String eid);

    /**
     * 更新员工信息
     *
     * @param woquEmpDTO
     * @return
     */
    Boolean updateEmployee(WoquEmpDTO woquEmpDTO);

    /**
     * 批量的方式更新员工信息
     *
     * @param empDTOList
     * @return
     */
    Boolean updateEmployees(List<WoquEmpDTO> empDTOList);

    /**
     * 操作员工的调动
     *
     * @param cid
     * @param eid
     * @param transferTime
     * @param type
     */
    void saveTransfer(Long cid, Integer eid, LocalDateTime transferTime, Integer type);

}
