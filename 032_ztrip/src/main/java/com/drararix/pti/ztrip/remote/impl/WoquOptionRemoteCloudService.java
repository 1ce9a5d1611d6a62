/*
 * Wraps remote option-item operations for one company id: listing item properties by option bids,
 * creating, updating and batch-deleting items. Each method builds a request from its arguments,
 * calls the option API (the company option API for deletion) and checks the response's success
 * flag. On success it returns the data, mapped to WoquFoundationDTO for create and update. On
 * failure it logs the message, sends a DingUtils notification and returns null, or false for
 * deletion. No state is shared between calls beyond the injected beans.
 */
package com.drararix.pti.ztrip.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.mapstruct.WoquMapping;
import com.drararix.pti.ztrip.remote.IWoquOptionRemote;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquFoundationDTO;
import com.drararix.pti.ztrip.util.DingUtils;
import com.drararix.shared.foundation.api.option.CompanyOptionApi;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.request.option.BatchDeleteOptionItemRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemRequest;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquOptionRemoteCloudService implements IWoquOptionRemote {
    private static final Logger log = LoggerFactory.getLogger(WoquOptionRemoteCloudService.class);

    @Autowired
    private OptionApi optionApi;

    @Autowired
    private CompanyOptionApi companyOptionApi;

    @Autowired
    private DingUtils dingUtils;

    @Autowired
    private WoquMapping mapping;


    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid,List<String> optionBidList){
        OptionItemListQueryRequest request =new OptionItemListQueryRequest();
        request.setCid(cid);
        request.setOptionBidList(optionBidList);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(request);
        if(response.isSuccess()){
            return response.getData();
        }else {
            log.error("listOptionItemProperty:请求失败，失败原因："+response.getMsg());
            // The notification carries an operation label, the cid as text, a fixed source label,
            // the response code, the message joined directly to the details with no separator, and
            // a fixed last argument. A null message or details becomes the text null in that join.
            dingUtils.sendNotify("查询选项集列表", String.valueOf(cid), "同步程序", String.valueOf(response.getCode()), response.getMsg()+response.getDetails(), "0.0.0.0");
        }
        return null;
    }

    @Override
    public WoquFoundationDTO createOptionItem(Long cid, String optionBid, String key, String title){
        OptionItemRequest request =new OptionItemRequest();
        request.setCid(cid);
        request.setOptionBid(optionBid);
        request.setKey(key);
        request.setTitle(title);

        // The request is serialized and logged before the call, so the payload is recorded even if
        // the remote call throws.
        log.error("创建选项集："+ JsonUtil.toJson(request));
        Response<OptionItemDTO> response = optionApi.createOptionItem(request);
        if(response.isSuccess()){
            // Only the success branch maps the returned OptionItemDTO into WoquFoundationDTO; the
            // raw DTO is never handed back.
            return mapping.mapping(response.getData(), WoquFoundationDTO.class);
        }else {
            log.error("createOptionItem:请求失败，失败原因："+response.getMsg());
            dingUtils.sendNotify("创建选项", String.valueOf(cid), "同步程序", String.valueOf(response.getCode()), response.getMsg()+response.getDetails(), "0.0.0.0");
        }
        return null;
    }


    @Override
    public WoquFoundationDTO updateOptionItem(Long cid, String optionBid, String bid, String key, String title){

        OptionItemRequest request =new OptionItemRequest();
        request.setCid(cid);
        request.setOptionBid(optionBid);
        // Update builds the same request as create, plus the bid that identifies the existing
        // item.
        request.setBid(bid);
        request.setKey(key);
        request.setTitle(title);

        log.error("修改选项集："+JsonUtil.toJson(request));
        Response<OptionItemDTO> response = optionApi.updateOptionItem(request);
        if(response.isSuccess()){
            return mapping.mapping(response.getData(), WoquFoundationDTO.class);
        }else {
            log.error("updateOptionItem:请求失败，失败原因："+response.getMsg());
            dingUtils.sendNotify("更新选项", String.valueOf(cid), "同步程序", String.valueOf(response.getCode()), response.getMsg()+response.getDetails(), "0.0.0.0");
        }
        return null;
    }


    @Override
    public Boolean deleteOptionItemByBid(Long cid, List<String> optionBids){
        BatchDeleteOptionItemRequest request = new BatchDeleteOptionItemRequest();
        request.setCid(cid);
        // The optionBids argument fills the request's bid list.
        request.setBidList(optionBids);

        log.error("删除选项集："+JsonUtil.toJson(request));
        // Deletion goes to the company option API, and only the success flag is read. The returned
        // data is ignored, so any successful call yields true.
        Response<OptionItemDTO> response = companyOptionApi.batchDeleteOptionItemRequest(request);
        if(response.isSuccess()){
            return true;
        }else {
            log.error("deleteOptionItemByBid:请求失败，失败原因："+response.getMsg());
            dingUtils.sendNotify("删除选项", String.valueOf(cid), "同步程序", String.valueOf(response.getCode()), response.getMsg()+response.getDetails(), "0.0.0.0");
        }
        return false;
    }

}
