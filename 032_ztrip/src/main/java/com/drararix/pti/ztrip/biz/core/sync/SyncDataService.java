/*
 * Loads every department of the configured company, builds a map from each department's did to its
 * unit code, then runs the department sync with the list and the map, and after it the employee
 * sync with the map alone. Only the remote department query is timed and logged; the two syncs are
 * not.
 */
package com.drararix.pti.ztrip.biz.core.sync;

import com.drararix.pti.ztrip.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.remote.dto.WoquDeptDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SyncDataService {

  private static final Logger log = LoggerFactory.getLogger(SyncDataService.class);

  @Resource
  private IWoquDepartmentService iWoquDepartmentService;

  @Resource
  private ShanglvConfig shanglvConfig;

  @Resource
  private SyncDataForDeptService syncDataForDeptService;

  @Resource
  private SyncDataForEmpService syncDataForEmpService;

  /**
   * 查询全部部门，
   * 同步部门和员工
   */
  public void syncCorpIn() {
    long startTimeD = System.currentTimeMillis();
    // The company id is read from configuration as text, so Long.parseLong throws
    // NumberFormatException if it is not a plain number.
    List<WoquDeptDTO> deptList = iWoquDepartmentService.listDeptsDetailForAll(Long.parseLong(shanglvConfig.getCidConfig()));
    long endTimeD = System.currentTimeMillis();
    log.error("iWoquDepartmentService.listDeptsDetailForAll数据初始化用时：" + (endTimeD - startTimeD));

    Map<Integer, String> mapDept = new HashMap<>();
    // Each department must have a non-null org unit. A repeated did keeps the unit code of the
    // last one seen. An empty list gives an empty map, and both syncs still run.
    for (WoquDeptDTO dept: deptList) {
      mapDept.put(dept.getOrgUnit().getDid(), dept.getOrgUnit().getUnitCode());
    }

    syncDataForDeptService.syncDept(deptList, mapDept);
    syncDataForEmpService.syncEmp(mapDept);
  }
}
