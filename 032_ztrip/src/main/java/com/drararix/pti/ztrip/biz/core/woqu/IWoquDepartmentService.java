package com.drararix.pti.ztrip.biz.core.woqu;

import com.drararix.pti.ztrip.remote.dto.WoquDeptDTO;

import java.util.List;

/**
 * Department lookups scoped by cid. getDepartmentDetail is overloaded on String unitCode and
 * Integer did, so a bare null argument must be cast to pick one.
 */
public interface IWoquDepartmentService {

  /**
   * 查询全部部门
   * @return
   */
  List<WoquDeptDTO> listDeptsDetailForAll(Long cid);

  /**
   * 查询全部部门
   * @return
   */
  List<WoquDeptDTO> listDeptsDetailForAllTwo(Long cid);

  /**
   * 根据部门编码获取部门信息
   * @param unitCode
   * @return
   */
  WoquDeptDTO getDepartmentDetail(Long cid, String unitCode);

  /**
   * 根据did获取部门信息
   * @param did
   * @return
   */
  WoquDeptDTO getDepartmentDetail(Long cid, Integer did);

}
