package com.drararix.pti.breadtalk.biz.woqu.Foundation;

import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.WoquFoundationDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

/**
 * @Classname IWoquFoundationRemote
 * @Description 基础接口调用
 */
public interface IWoquFoundationRemote {

    /**
     * 创建选项集选项值
     */
    WoquFoundationDTO createOptionItem(Long cid, String optionBid, String key, String title);

    /**
     * 修改选项集选项值
     */
    WoquFoundationDTO updateOptionItem(Long cid, String optionBid, String bid, String key, String title);

    /**
     * 批量获取系统选项基础属性
     */
    Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid, List<String> optionBidList);

}
