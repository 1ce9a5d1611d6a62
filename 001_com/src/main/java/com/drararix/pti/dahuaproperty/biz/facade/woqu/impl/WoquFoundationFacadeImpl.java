/*
 * Wraps the remote option API for creating, updating and batch-listing option items for a company
 * id. Each method builds a request from its arguments and calls OptionApi once. On success it
 * copies the returned data into LinkFoundationBO objects. On failure it logs the response message
 * and returns null. No state is kept between calls beyond the injected API client.
 */
package com.drararix.pti.dahuaproperty.biz.facade.woqu.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.option.LinkFoundationBO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.option.WoquFoundationInfo;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquFoundationFacade;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("WoquFoundationRemoteCloudService")
public class WoquFoundationFacadeImpl implements WoquFoundationFacade {
    private static final Logger log = LoggerFactory.getLogger(WoquFoundationFacadeImpl.class);
    /**
     * Remote client shared by all three methods; injected by the container, so the class must be
     * used as a managed bean.
     */
    @Resource
    private OptionApi optionApi;

    /**
     * 创建选项集
     */
    @Override
    public LinkFoundationBO createOptionItem(Long cid, String optionBid, String key, String title) {
        // Unlike the update request, no bid is set here, so the request carries no identifier for
        // an existing item.
        OptionItemRequest request = new OptionItemRequest();
        request.setCid(cid);
        request.setOptionBid(optionBid);
        request.setKey(key);
        request.setTitle(title);
        log.info("创建选项集：" + JsonUtil.toJson(request));
        Response<OptionItemDTO> response = optionApi.createOptionItem(request);
        if (response.isSuccess()) {
            // Round-tripping through JSON copies fields whose names match from the returned
            // OptionItemDTO into WoquFoundationInfo. When the response has no data, the parse
            // gives no object and the check below leaves key and title unset.
            WoquFoundationInfo woquFoundationInfo = JSONObject.parseObject(JSONObject.toJSONString(response.getData()), WoquFoundationInfo.class);
            LinkFoundationBO linkFoundationBO = new LinkFoundationBO();
            if (Argument.isNotNull(woquFoundationInfo)) {
                linkFoundationBO.setKey(woquFoundationInfo.getKey());
                linkFoundationBO.setTitle(woquFoundationInfo.getTitle());
            }
            // A success always returns a non-null BO, possibly with empty key and title, so a null
            // result from this method means only that the remote call failed.
            return linkFoundationBO;
        } else {
            log.error("createOptionItem:请求失败，失败原因：" + response.getMsg());
        }
        return null;
    }

    /**
     * 更新选项集(枚举)
     */
    @Override
    public LinkFoundationBO updateOptionItem(Long cid, String optionBid, String bid, String key, String title) {
        OptionItemRequest request = new OptionItemRequest();
        request.setCid(cid);
        request.setOptionBid(optionBid);
        // The bid selects the existing item to change; the create path sends none.
        request.setBid(bid);
        request.setKey(key);
        request.setTitle(title);
        log.info("修改选项集：" + JsonUtil.toJson(request));
        Response<OptionItemDTO> response = optionApi.updateOptionItem(request);
        if (response.isSuccess()) {
            // Same JSON copy as in createOptionItem; only key and title reach the caller, and the
            // bid is not copied back.
            WoquFoundationInfo woquFoundationInfo = JSONObject.parseObject(JSONObject.toJSONString(response.getData()), WoquFoundationInfo.class);
            LinkFoundationBO linkFoundationBO = new LinkFoundationBO();
            if (Argument.isNotNull(woquFoundationInfo)) {
                linkFoundationBO.setKey(woquFoundationInfo.getKey());
                linkFoundationBO.setTitle(woquFoundationInfo.getTitle());
            }
            return linkFoundationBO;
        } else {
            log.error("updateOptionItem:请求失败，失败原因：" + response.getMsg());
        }
        return null;
    }

    /**
     * 批量查询(枚举)属性
     *
     * @param cid            公司ID
     * @param optionBidList  分类查询
     */
    @Override
    public Map<String, List<LinkFoundationBO>> listOptionItemProperty(Long cid, List<String> optionBidList) {
        OptionItemListQueryRequest request = new OptionItemListQueryRequest();
        request.setCid(cid);
        request.setOptionBidList(optionBidList);
        // Unlike create and update, the request is not logged before the call.
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(request);
        if (response.isSuccess()) {
            Map<String, List<OptionItemPropertyDTO>> optionItemPropertyDTOMap = response.getData();
            Map<String, List<LinkFoundationBO>> optionItemPropertyMap = new HashMap<>();
            // A success with a null map gives an empty map, not null, so null still means only
            // that the call failed.
            if (Argument.isNotNull(optionItemPropertyDTOMap)) {
                optionItemPropertyDTOMap.forEach((k, v) -> {
                    List<LinkFoundationBO> optionItemPropertyList = Lists.newArrayList();
                    // A key whose list is null or empty still appears in the result, mapped to an
                    // empty list.
                    if (Argument.isNotEmpty(v)) {
                        v.forEach(optionItemPropertyDTO -> {
                            LinkFoundationBO linkFoundationBO = new LinkFoundationBO();
                            // A null entry still adds a blank BO, so each output list is as long
                            // as its source list. Here the bid is copied too, unlike in create and
                            // update.
                            if (Argument.isNotNull(optionItemPropertyDTO)) {
                                linkFoundationBO.setKey(optionItemPropertyDTO.getKey());
                                linkFoundationBO.setTitle(optionItemPropertyDTO.getTitle());
                                linkFoundationBO.setBid(optionItemPropertyDTO.getBid());
                            }
                            optionItemPropertyList.add(linkFoundationBO);
                        });
                    }
                    optionItemPropertyMap.put(k, optionItemPropertyList);
                });
            }
            return optionItemPropertyMap;
        } else {
            log.error("listOptionItemProperty:请求失败，失败原因：" + response.getMsg());
        }
        return null;
    }
}
