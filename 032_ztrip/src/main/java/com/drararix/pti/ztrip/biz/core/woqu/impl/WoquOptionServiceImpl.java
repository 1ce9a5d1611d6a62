/*
 * Spring service for option items. Listing, updating and deleting go straight to the option
 * remote. Creation does not: it writes a local record through the CRM link service, but only when
 * none exists yet for the given cid and key, and it uses the company id and option bid from
 * configuration.
 */
package com.drararix.pti.ztrip.biz.core.woqu.impl;

import com.drararix.pti.ztrip.biz.core.LinkCrmService;
import com.drararix.pti.ztrip.biz.core.woqu.IWoquOptionService;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.remote.IWoquOptionRemote;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquFoundationDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquOptionServiceImpl implements IWoquOptionService {

    private static final Logger log = LoggerFactory.getLogger(WoquOptionServiceImpl.class);


    @Autowired
    private IWoquOptionRemote iWoquOptionRemote;

    /**
     * Used only by createOptionItem, for both the existence check and the local store.
     */
    @Autowired
    private LinkCrmService linkCrmService;

    @Autowired
    private ShanglvConfig shanglvConfig;

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid, List<String> optionBidList) {
      return iWoquOptionRemote.listOptionItemProperty(cid, optionBidList);
    }

  @Override
  public WoquFoundationDTO createOptionItem(Long cid, String optionBid, String key, String title) {
      // 本地没有同一key的记录时才保存
      if (linkCrmService.getLinkCostDOByAccountNo(cid, key) == null) {
          // The record is stored under the company id and option bid read from configuration,
          // together with the given key and title. A non-numeric configured id makes parseLong
          // throw.
          linkCrmService.storeLinkCrmDODO(Long.parseLong(shanglvConfig.getCidConfig()), shanglvConfig.getOptionBid(), key, title);
          return null;
      }
      // Both branches return null, so the result does not show whether a record was stored.
      return null;
  }

  @Override
  public WoquFoundationDTO updateOptionItem(Long cid, String optionBid, String bid, String key, String title) {
    return iWoquOptionRemote.updateOptionItem(cid, optionBid, bid, key, title);
  }

  @Override
  public Boolean deleteOptionItemByBid(Long cid, List<String> optionBids) {
    return iWoquOptionRemote.deleteOptionItemByBid(cid, optionBids);
  }

}
