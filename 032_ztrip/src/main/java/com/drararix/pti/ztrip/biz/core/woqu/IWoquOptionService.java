package com.drararix.pti.ztrip.biz.core.woqu;

import com.drararix.pti.waifu.biz.core.emp.dto.WoquFoundationDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

/**
 * Dropdown option items for a company: list by option bids, create, edit, and batch delete by bid.
 */
public interface IWoquOptionService {

  /**
   * 查询下拉框数据
   * @param cid
   * @return
   */
  Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid, List<String> optionBidList);

  /**
   * 创建下拉框
   * @param cid
   * @param optionBid 选项标识
   * @param key 选项key
   * @param title 显示名称
   * @return
   */
  WoquFoundationDTO createOptionItem(Long cid, String optionBid, String key, String title);

  /**
   * 编辑下拉框
   * @param cid
   * @param optionBid 选项标识
   * @param bid 选项项标识
   * @param key 选项key
   * @param title 显示名称
   * @return
   */
  WoquFoundationDTO updateOptionItem(Long cid, String optionBid, String bid, String key, String title);


  /**
   * 批量删除下拉框
   * @param cid
   * @param optionBids 选项项标识
   * @return
   */
  Boolean deleteOptionItemByBid(Long cid, List<String> optionBids);

}
