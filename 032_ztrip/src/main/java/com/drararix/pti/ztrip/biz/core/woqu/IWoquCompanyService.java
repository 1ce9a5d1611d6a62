package com.drararix.pti.ztrip.biz.core.woqu;

import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.payroll.center.domain.dto.PayrollCenterCostCenterDTO;

import java.util.List;

/**
 * Company-level lookups for one cid: cost centers, and a job found by its bid.
 */
public interface IWoquCompanyService {


  /**
   * 查询成本中心
   * @param cid
   * @return
   */
  List<PayrollCenterCostCenterDTO> payrollCenterCostCenterList(Long cid);

  /**
   * 根据bid查询职位
   * @param cid
   * @param bid
   * @return
   */
  JobDto findJobList(Long cid, String bid);
}
