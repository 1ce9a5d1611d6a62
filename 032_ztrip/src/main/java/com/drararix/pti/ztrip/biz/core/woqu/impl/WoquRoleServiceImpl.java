/*
 * Spring service that implements the role interface. Each of its four methods forwards its
 * arguments to the role remote and returns that result directly, adding no logic of its own.
 */
package com.drararix.pti.ztrip.biz.core.woqu.impl;

import com.drararix.pti.ztrip.biz.core.woqu.IWoquRoleService;
import com.drararix.pti.ztrip.remote.IWoquRoleRemote;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquRoleServiceImpl implements IWoquRoleService {

  private static final Logger log = LoggerFactory.getLogger(WoquRoleServiceImpl.class);


  @Autowired
  private IWoquRoleRemote iWoquRoleRemote;

  @Override
  public List<RoleDTO> getAllRoleList(Long cid) {
    return iWoquRoleRemote.getAllRoleList(cid);
  }

  @Override
  public List<Map<String, String>> allResourceItemList(Long cid) {
    return iWoquRoleRemote.allResourceItemList(cid);
  }

  /**
   * Unlike the option service's method of the same name, this one takes only the cid and no list
   * of option bids.
   */
  @Override
  public Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid) {
    return iWoquRoleRemote.listOptionItemProperty(cid);
  }

  @Override
  public Boolean findRoleByUid(Long cid, Long uid) {
    // If the remote returns null, the caller gets null unchanged, and unboxing it in a condition
    // throws NullPointerException.
    return iWoquRoleRemote.findRoleByUid(cid, uid);
  }

}
