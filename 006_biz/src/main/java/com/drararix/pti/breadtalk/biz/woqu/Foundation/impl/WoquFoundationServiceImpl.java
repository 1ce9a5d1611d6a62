/*
 * Exposes option-item operations as LinkFoundationBO results. It delegates each call to the cloud
 * remote implementation, then converts the result through NcObjConverter. Remote failures arrive
 * as null, but the conversions absorb them. Create and update then return an empty
 * LinkFoundationBO, and the listing returns an empty map, so callers of this service never receive
 * null.
 */
package com.drararix.pti.breadtalk.biz.woqu.Foundation.impl;

import com.google.common.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.IWoquFoundationRemote;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.IWoquFoundationService;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.LinkFoundationBO;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.WoquFoundationDTO;
import com.drararix.pti.breadtalk.biz.woqu.NcObjConverter;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * @Classname WoquFoundationServiceImpl
 * @Description 基础接口调用
 */
@Service
@Slf4j
public class WoquFoundationServiceImpl implements IWoquFoundationService {

    /**
     * The qualifier selects the WoquFoundationRemoteCloudService bean by its registered name.
     */
    @Autowired
    @Qualifier("WoquFoundationRemoteCloudService")
    private IWoquFoundationRemote woquFoundationRemote;

    /**
     * 创建选项集选项值
     */
    @Override
    public LinkFoundationBO createOptionItem(Long cid, String optionBid, String key, String title) {
        WoquFoundationDTO woquFoundationDTO = woquFoundationRemote.createOptionItem(cid, optionBid, key, title);
        // If the remote returned null, the converter still builds a LinkFoundationBO with no key
        // or title.
        return NcObjConverter.woquFoundationDTO2LinkFoundationBO(woquFoundationDTO);
    }

    /**
     * 修改选项集选项值
     */
    @Override
    public LinkFoundationBO updateOptionItem(Long cid, String optionBid, String bid, String key, String title) {
        WoquFoundationDTO woquFoundationDTO = woquFoundationRemote.updateOptionItem(cid, optionBid, bid, key, title);
        return NcObjConverter.woquFoundationDTO2LinkFoundationBO(woquFoundationDTO);
    }

    /**
     * 批量获取系统选项基础属性
     */
    @Override
    public Map<String, List<LinkFoundationBO>> listOptionItemProperty(Long cid, List<String> optionBidList) {
        // This is null when the remote call failed.
        Map<String, List<OptionItemPropertyDTO>> optionItemPropertyDTOMap = woquFoundationRemote.listOptionItemProperty(cid, optionBidList);
        // Always created, so a failed remote call returns an empty map instead of null.
        Map<String, List<LinkFoundationBO>> optionItemPropertyMap = new HashMap<>();
        if (Argument.isNotNull(optionItemPropertyDTOMap)) {
            optionItemPropertyDTOMap.forEach((k, v) -> {
                List<LinkFoundationBO> optionItemPropertyList = Lists.newArrayList();
                // A key whose list fails the emptiness check still gets an empty list. For
                // example, {"a": [x, y], "b": null} becomes {"a": [bo(x), bo(y)], "b": []}.
                if (Argument.isNotEmpty(v)) {
                    v.forEach((optionItemPropertyDTO -> {
                        // A null element becomes an empty LinkFoundationBO rather than being
                        // skipped, so list lengths match the remote's lists.
                        LinkFoundationBO linkFoundationBO = NcObjConverter.optionItemPropertyDTO2LinkFoundationBO(optionItemPropertyDTO);
                        optionItemPropertyList.add(linkFoundationBO);
                    }));
                }
                // Keys are kept as the remote returned them, one entry per remote key.
                optionItemPropertyMap.put(k, optionItemPropertyList);
            });
        }
        return optionItemPropertyMap;
    }

}
