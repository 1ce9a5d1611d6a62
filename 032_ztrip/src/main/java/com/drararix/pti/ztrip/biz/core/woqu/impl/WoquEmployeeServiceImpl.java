/*
 * Spring service that implements the employee interface over the employee remote. Most methods
 * pass their arguments straight through. The two detail lookups first build a request that carries
 * only the company id and one identifier. The uid lookup reduces the returned base employee to its
 * uid. A generic helper converts any object to another type through a JSON round trip.
 */
package com.drararix.pti.ztrip.biz.core.woqu.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.hr.core.domain.dto.employee.BaseEmployeeDto;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest;
import com.drararix.hr.core.domain.request.employee.BaseEmployeeRequest;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.ztrip.remote.IWoquEmployeeRemote;
import com.drararix.pti.ztrip.remote.dto.WoquEmpDTO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquEmployeeServiceImpl implements IWoquEmployeeService {

  private static final Logger log = LoggerFactory.getLogger(WoquEmployeeServiceImpl.class);


  @Autowired
  private IWoquEmployeeRemote woquEmployeeRemote;

  @Override
  public List<EmployeeDto> findEmpInfoByCond(Long cid, String startTime, String endTime) {
      return woquEmployeeRemote.findEmpInfoByCond(cid, startTime, endTime);
  }

  @Override
  public List<Map<String, Object>> findEmployeeCommonInfo(Long cid, Long categoryId) {
      return woquEmployeeRemote.findEmployeeCommonInfo(cid, categoryId);
  }

  @Override
  public List<WoquEmpDTO> getEmployeesForAll(Long cid, List<Integer> dids, int pageInd, int pageSize) {
    return woquEmployeeRemote.getEmployeesForAll(cid, dids, pageInd, pageSize);
  }

  @Override
  public List<WoquEmpDTO> getEmployeesForAllByTime(Long cid, List<Integer> dids, int pageInd, int pageSize,
                                                       String startTime, String endTime) {
    return woquEmployeeRemote.getEmployeesForAllByTime(cid, dids, pageInd, pageSize, startTime, endTime);
  }
  /**
   * Sets only cid and eid on the request, so the remote finds the employee by eid. The code-based
   * overload below sends the same request type with the employee code instead.
   */
  @Override
  public WoquEmpDTO findEmployeeDetail(Long cid, Integer eid) {
    CommonEmployeeRequest request = new CommonEmployeeRequest();
    request.setCid(cid);
    request.setEid(eid);
    return woquEmployeeRemote.findEmployeeDetail(request);
  }

  @Override
  public WoquEmpDTO findEmployeeDetail(Long cid, String empCode) {
    CommonEmployeeRequest request = new CommonEmployeeRequest();
    request.setCid(cid);
    request.setEmployeeCode(empCode);
    return woquEmployeeRemote.findEmployeeDetail(request);
  }

  /**
   * Uses a base-employee request and the employeeDetail remote call, not the common request that
   * findEmployeeDetail sends, and keeps only the uid from the reply.
   */
  @Override
  public Long getEmployeeDetailForUid(Long cid, Integer eid) {
    BaseEmployeeRequest request = new BaseEmployeeRequest();
    request.setCid(cid);
    request.setEid(eid);
    BaseEmployeeDto baseEmployee = woquEmployeeRemote.employeeDetail(request);
    // A missing record yields null rather than an exception, so callers must handle a null uid.
    if (baseEmployee != null) {
      return baseEmployee.getUid();
    }
    return null;
  }

  @Override
  public List<WoquEmpDTO> listEmployeeInfo(BaseEmployeeRequest request) {
    return woquEmployeeRemote.listEmployeeInfo(request);
  }

  /**
   * Copies values by serializing the source to JSON and parsing that text as clz. Fields are
   * therefore matched by their JSON names, not by Java type.
   */
  public  <T> T mapping(Object source, Class<T> clz){
    String json = JsonUtil.toJson(source);
    return JsonUtil.toObj(json, clz);
  }
}
