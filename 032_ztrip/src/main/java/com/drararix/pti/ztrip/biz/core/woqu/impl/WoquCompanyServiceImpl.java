/*
 * Spring service that meets the company interface by passing each call, with its arguments
 * unchanged, to the injected company remote and returning that result as is.
 */
package com.drararix.pti.ztrip.biz.core.woqu.impl;

import com.drararix.hr.query.center.domain.dto.JobDto;
import com.drararix.payroll.center.domain.dto.PayrollCenterCostCenterDTO;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquCompanyService;
import com.drararix.pti.ztrip.remote.IWoquCompanyRemote;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquCompanyServiceImpl implements IWoquCompanyService {

  private static final Logger log = LoggerFactory.getLogger(WoquCompanyServiceImpl.class);


  /**
   * Injected by type; every method of this class depends on it.
   */
  @Autowired
  private IWoquCompanyRemote woquCompanyRemote;

  @Override
  public List<PayrollCenterCostCenterDTO> payrollCenterCostCenterList(Long cid) {
    return woquCompanyRemote.payrollCenterCostCenterList(cid);
  }

  @Override
  public JobDto findJobList(Long cid, String bid) {
    // The bid is not checked here, so whatever the remote does with a null or unknown bid reaches
    // the caller.
    return woquCompanyRemote.findJobList(cid, bid);
  }

}
