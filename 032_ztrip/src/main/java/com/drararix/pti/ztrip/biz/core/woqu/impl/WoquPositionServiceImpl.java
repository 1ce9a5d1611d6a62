/*
 * Spring service that implements the position lookup by passing the company id to the position
 * remote and returning its list unchanged.
 */
package com.drararix.pti.ztrip.biz.core.woqu.impl;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquPositionService;
import com.drararix.pti.ztrip.remote.IWoquPositionRemote;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquPositionServiceImpl implements IWoquPositionService {

  private static final Logger log = LoggerFactory.getLogger(WoquPositionServiceImpl.class);


  @Autowired
  private IWoquPositionRemote iWoquPositionRemote;

  @Override
  public List<HrPositionDTO> listPosition(Long cid) {
    // Neither cid nor the result is checked for null; both pass through as is.
    return iWoquPositionRemote.listPosition(cid);
  }
}
