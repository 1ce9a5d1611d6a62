/*
 * Turns option-item requests into calls on ICallWqOption. Each of the four methods checks its
 * request DTO, copies the needed fields into a downstream request, calls the option service and
 * maps the reply into a response DTO. Any downstream reply that is not a success becomes an error
 * with the same code and message, so callers see downstream failures unchanged. The methods share
 * only the injected client and keep no state between calls, so they can be called in any order.
 */
package com.drararix.pti.esb.wqcore.facade.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.callapi.ICallWqOption;
import com.drararix.pti.esb.wqcore.base.WqBaseResponseHandle;
import com.drararix.pti.esb.wqcore.facade.IWqOptionsItem;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqCreateOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqGetOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqListOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqUpdateOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqCreateOptionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqGetOptionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqListOptionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqUpdateOptionRespDTO;
import com.drararix.pti.esb.wqcore.utils.BeanCompareUtils;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.dto.option.SelectItemDTO;
import com.drararix.shared.foundation.domain.request.option.FindOptionItemByKeyRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemRequest;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service. The handleResult method used after successful create, update and
 * get calls is inherited from WqBaseResponseHandle, since this class does not define it.
 */
@Service
public class WqOptionsItemBaseServiceImpl extends WqBaseResponseHandle implements IWqOptionsItem {
    /**
     * Written only when getOptionItem finds no matching item.
     */
    private static final Logger log = LoggerFactory.getLogger(WqOptionsItemBaseServiceImpl.class);

    /**
     * Downstream client for option items. Spring injects it into the field, so it stays null if
     * the class is built outside Spring.
     */
    @Autowired
    private ICallWqOption iCallWqOption;

    @Override
    public Response<WqCreateOptionRespDTO> createOption(WqCreateOptionDTO req) {
        WqCreateOptionRespDTO resp = new WqCreateOptionRespDTO();
        // BeanCompareUtils.checkValidIsNull checks cid, optionBid, key and title. If its response
        // is not a success, that response is returned as is, before any downstream call.
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "optionBid", "key", "title"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        OptionItemRequest optionItemRequest = new OptionItemRequest();
        optionItemRequest.setCid(req.getCid());
        optionItemRequest.setOptionBid(req.getOptionBid());
        optionItemRequest.setKey(req.getKey());
        optionItemRequest.setTitle(req.getTitle());
        // Only these four fields reach the downstream create call.
        Response<OptionItemDTO> response = iCallWqOption.createOptionItem(optionItemRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        OptionItemDTO optionItemDTO = handleResult(response);
        // If handleResult yields null, the call still reports success, but the response has its
        // bids unset.
        if (Objects.nonNull(optionItemDTO)) {
            resp.setOptionBid(optionItemDTO.getOptionBid());
            resp.setOptionItemBid(optionItemDTO.getBid());
        }
        return Response.success(resp);
    }

    @Override
    public Response<WqUpdateOptionRespDTO> updateOption(WqUpdateOptionDTO req) {
        WqUpdateOptionRespDTO resp = new WqUpdateOptionRespDTO();
        // Update requires cid, optionItemBid and title. Nothing else from the request is sent.
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "optionItemBid", "title"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        OptionItemRequest optionItemRequest = new OptionItemRequest();
        // The item bid goes into the request's bid field to pick the item, whereas create fills
        // optionBid instead.
        optionItemRequest.setBid(req.getOptionItemBid());
        optionItemRequest.setCid(req.getCid());
        optionItemRequest.setTitle(req.getTitle());
        Response<OptionItemDTO> response = iCallWqOption.updateOptionItem(optionItemRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        OptionItemDTO optionItemDTO = handleResult(response);
        if (Objects.nonNull(optionItemDTO)) {
            resp.setOptionBid(optionItemDTO.getOptionBid());
            resp.setOptionItemBid(optionItemDTO.getBid());
        }
        return Response.success(resp);
    }

    @Override
    public Response<WqListOptionRespDTO> listOptionItem(WqListOptionDTO req) {
        WqListOptionRespDTO resp = new WqListOptionRespDTO();
        // cid is checked first, so a missing cid returns its own error even when both lists are
        // also empty.
        if (Objects.isNull(req.getCid())) {
            return Response.error("cid不能为空");
        }
        // At least one of the two lists must be non-empty, and a null list counts as empty. When
        // both are given, both are forwarded.
        if (CollectionUtils.isEmpty(req.getOptionBidList()) && CollectionUtils.isEmpty(req.getOptionKeyList())) {
            return Response.error("optionBidList 或 optionKeyList 必传一个");
        }
        OptionItemListQueryRequest optionItemListQueryRequest = new OptionItemListQueryRequest();
        optionItemListQueryRequest.setCid(req.getCid());
        optionItemListQueryRequest.setOptionBidList(req.getOptionBidList());
        // Option keys are sent to the downstream as outerKeyList.
        optionItemListQueryRequest.setOuterKeyList(req.getOptionKeyList());
        Response<Map<String, List<OptionItemPropertyDTO>>> response = iCallWqOption.listOptionItemProperty(optionItemListQueryRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        // The keyed map of property lists is stored without conversion. The raw Map cast lets it
        // be assigned even though the generic types differ.
        resp.setList((Map) response.getData());
        return Response.success(resp);
    }

    @Override
    public Response<WqGetOptionRespDTO> getOptionItem(WqGetOptionDTO req) {
        WqGetOptionRespDTO resp = new WqGetOptionRespDTO();
        FindOptionItemByKeyRequest findOptionItemByKeyRequest = new FindOptionItemByKeyRequest();
        if (Objects.isNull(req.getCid())) {
            return Response.error("cid不能为空");
        }
        // outerKey or optionBid must be a non-empty string. itemKey and parentBid are optional and
        // are forwarded even when null.
        if (StringUtils.isEmpty(req.getOuterKey()) && StringUtils.isEmpty(req.getOptionBid())) {
            return Response.error("outerKey 或 optionBid 必传一个");
        }
        findOptionItemByKeyRequest.setCid(req.getCid());
        findOptionItemByKeyRequest.setOuterKey(req.getOuterKey());
        findOptionItemByKeyRequest.setOptionBid(req.getOptionBid());
        findOptionItemByKeyRequest.setItemKey(req.getItemKey());
        findOptionItemByKeyRequest.setParentBid(req.getParentBid());
        Response<SelectItemDTO> response = iCallWqOption.findOptionItemByKey(findOptionItemByKeyRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }
        SelectItemDTO selectItemDTO = handleResult(response);
        // A returned item must also have a non-empty bid, or it is treated as not found.
        if(Objects.nonNull(selectItemDTO) && StringUtils.isNotEmpty(selectItemDTO.getBid())){
            resp.setOptionItemBid(selectItemDTO.getBid());
            resp.setOptionItemKey(selectItemDTO.getKey());
            resp.setOptionItemName(selectItemDTO.getTitle());
            return Response.success(resp);
        }else {
            log.info("====== optionBid:{},itemKey={} 未查询到对应的选项 ======",req.getOptionBid(),req.getItemKey());
        }

        // The not-found case still reports success, but with no data, so callers must check the
        // payload rather than the status.
        return Response.success();
    }
}
