package com.drararix.pti.breadtalk.biz.woqu.Foundation;

import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.LinkFoundationBO;

import java.util.List;
import java.util.Map;

/**
 * @Classname IWoquFoundationService
 */
public interface IWoquFoundationService {

    /**
     * 创建选项集选项值
     */
    LinkFoundationBO createOptionItem(Long cid, String optionBid, String key, String title);

    /**
     * 修改选项集选项值
     */
    LinkFoundationBO updateOptionItem(Long cid, String optionBid, String bid, String key, String title);


    /**
     * 批量获取系统选项基础属性
     */
    Map<String, List<LinkFoundationBO>> listOptionItemProperty(Long cid, List<String> optionBidList);

}
