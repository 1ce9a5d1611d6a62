package com.drararix.pti.dahuaproperty.biz.facade.woqu;

import com.drararix.pti.dahuaproperty.biz.bo.woqu.option.LinkFoundationBO;

import java.util.List;
import java.util.Map;

/**
 * Option-item access for one company cid: create items, query them in batch, and update one by
 * optId.
 */
public interface WoquFoundationFacade {

    /**
     * 创建
     * @param cid
     * @param data 参数
     * @return
     */
    LinkFoundationBO createOptionItem(Long cid,String name,String code,String data);


    /**
     * 查询
     * @param cid
     * @param data
     * @return
     */
    Map<String,List<LinkFoundationBO>> listOptionItemProperty(Long cid, List<String> data);

    /**
     * 修改
     * @param cid
     * @param optId
     * @param name
     * @param code
     * @param data
     * @return
     */
    LinkFoundationBO updateOptionItem(Long cid, String optId, String name, String code, String data);

}
