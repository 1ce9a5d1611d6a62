/*
 * Declares the employee lookups used here: queries by time range and by category, paged listing by
 * department ids, single-employee detail by eid or employee code, and the user id for an eid.
 */
package com.drararix.pti.ztrip.biz.core.woqu;

import com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.ztrip.remote.dto.WoquEmpDTO;

import java.util.List;
import java.util.Map;

public interface IWoquEmployeeService {


  /**
   * 按时间范围查询员工信息
   * @param cid
   * @return
   */
  List<EmployeeDto> findEmpInfoByCond(Long cid, String startTime, String endTime);

  /**
   * 根据分类id查询常用的字段信息
   * @param cid
   * @return
   */
  List<Map<String, Object>> findEmployeeCommonInfo(Long cid, Long categoryId);


  /**
   * 全员查询员工信息
   * @param cid
   * @param dids
   * @param pageInd
   * @param pageSize
   * @return
   */
  List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> dids, int pageInd, int pageSize);

  /**
   * Pages the same way as getEmployeesForAll, but also filters by a start time and an end time
   * passed as strings.
   */
  List<WoquEmpDTO> getEmployeesForAllByTime(Long cid, List<Integer> dids, int pageInd, int pageSize, String startTime, String endTime);

  WoquEmpDTO findEmployeeDetail(Long cid, Integer eid);

  WoquEmpDTO findEmployeeDetail(Long cid, String empCode);

  /**
   * May return null; the implementation does so when no employee record comes back.
   */
  Long getEmployeeDetailForUid(Long cid, Integer eid);

  List<WoquEmpDTO> listEmployeeInfo(BaseEmployeeRequest request);


}
