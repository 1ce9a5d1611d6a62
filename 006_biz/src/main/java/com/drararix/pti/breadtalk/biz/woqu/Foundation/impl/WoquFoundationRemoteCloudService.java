/*
 * Calls the shared foundation OptionApi to create, update and batch-read option-set items. Each
 * method builds a request from its arguments and sends it. On success it returns the response
 * data: create and update convert OptionItemDTO to WoquFoundationDTO through WoquMapping, while
 * the property listing returns the API's map unchanged. On failure, each method logs the response
 * message and returns null, so callers must handle null.
 */
package com.drararix.pti.breadtalk.biz.woqu.Foundation.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.breadtalk.biz.utils.WoquMapping;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.IWoquFoundationRemote;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.WoquFoundationDTO;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemRequest;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * @Classname WoquFoundationRemoteCloudService
 */
@Slf4j
@Service("WoquFoundationRemoteCloudService")
@Qualifier("WoquFoundationRemoteCloudService")
public class WoquFoundationRemoteCloudService implements IWoquFoundationRemote {

    @Resource
    private OptionApi optionApi;

    /**
     * Used only to convert OptionItemDTO into WoquFoundationDTO by a JSON round trip.
     */
    @Autowired
    private WoquMapping mapping;

    /**
     * 创建选项集选项值
     */
    @Override
    public WoquFoundationDTO createOptionItem(Long cid, String optionBid, String key, String title) {
        // No bid is set here, unlike updateOptionItem; the item is identified by optionBid plus
        // key and title.
        OptionItemRequest request = new OptionItemRequest();
        request.setCid(cid);
        request.setOptionBid(optionBid);
        request.setKey(key);
        request.setTitle(title);
        log.info("创建选项集：" + JsonUtil.toJson(request));
        Response<OptionItemDTO> response = optionApi.createOptionItem(request);
        // A failed response yields null instead of an exception. WoquFoundationServiceImpl turns
        // that null into an empty LinkFoundationBO.
        if (response.isSuccess()) {
            // Only fields whose JSON names match WoquFoundationDTO survive the conversion; the
            // others are dropped.
            return mapping.mapping(response.getData(), WoquFoundationDTO.class);
        } else {
            log.error("createOptionItem:请求失败，失败原因：" + response.getMsg());
            return null;
        }
    }

    /**
     * 修改选项集选项值
     */
    @Override
    public WoquFoundationDTO updateOptionItem(Long cid, String optionBid, String bid, String key, String title) {
        OptionItemRequest request = new OptionItemRequest();
        request.setCid(cid);
        request.setOptionBid(optionBid);
        // The bid selects which existing item in the option set is changed.
        request.setBid(bid);
        request.setKey(key);
        request.setTitle(title);
        log.info("修改选项集：" + JsonUtil.toJson(request));
        Response<OptionItemDTO> response = optionApi.updateOptionItem(request);
        if (response.isSuccess()) {
            return mapping.mapping(response.getData(), WoquFoundationDTO.class);
        } else {
            log.error("updateOptionItem:请求失败，失败原因：" + response.getMsg());
            return null;
        }
    }

    /**
     * 批量获取系统选项基础属性
     */
    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid, List<String> optionBidList) {
        // Unlike create and update, this request is not logged before sending.
        OptionItemListQueryRequest request = new OptionItemListQueryRequest();
        request.setCid(cid);
        request.setOptionBidList(optionBidList);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(request);
        if (response.isSuccess()) {
            // Passed through without conversion. WoquFoundationServiceImpl maps each
            // OptionItemPropertyDTO to LinkFoundationBO.
            return response.getData();
        } else {
            log.error("listOptionItemProperty:请求失败，失败原因：" + response.getMsg());
            return null;
        }
    }

}
