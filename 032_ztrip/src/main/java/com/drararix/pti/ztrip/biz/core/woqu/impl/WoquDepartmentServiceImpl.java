/*
 * Spring service that implements the department interface as pass-through calls to the department
 * remote, with no caching, checks or transformation, so results and exceptions reach callers
 * unchanged.
 */
package com.drararix.pti.ztrip.biz.core.woqu.impl;

import com.drararix.pti.ztrip.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.ztrip.remote.IWoquDepartRemote;
import com.drararix.pti.ztrip.remote.dto.WoquDeptDTO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquDepartmentServiceImpl implements IWoquDepartmentService {

  private static final Logger log = LoggerFactory.getLogger(WoquDepartmentServiceImpl.class);


  @Autowired
  private IWoquDepartRemote woquDepartRemote;

  @Override
  public List<WoquDeptDTO> listDeptsDetailForAll(Long cid) {
      return woquDepartRemote.listDeptsDetailForAll(cid);
  }

  @Override
  public List<WoquDeptDTO> listDeptsDetailForAllTwo(Long cid) {
      // Calls a separate remote method from listDeptsDetailForAll; SyncDataService uses the other
      // one.
      return woquDepartRemote.listDeptsDetailForAllTwo(cid);
  }

  @Override
  public WoquDeptDTO getDepartmentDetail(Long cid, String unitCode) {
    return woquDepartRemote.getDepartmentDetail(cid, unitCode);
  }

  /**
   * The overload is chosen by argument type: an Integer did selects this one and a String unit
   * code the other, so a bare null literal as the second argument does not compile without a cast.
   */
  @Override
  public WoquDeptDTO getDepartmentDetail(Long cid, Integer did) {
    return woquDepartRemote.getDepartmentDetail(cid, did);
  }
}
