/*
 * Forwards option-item creation, updates and lookups to the remote open API and converts each
 * reply into a typed result. Each method builds its endpoint URL from an OapiReqUrlEnum constant
 * and logs the corp id, URL and JSON body. It then posts the request through the inherited
 * esbHttpUtils and hands the reply to dealResult with the same constant. Finally it re-parses the
 * returned data into its declared type and wraps it with Response.success. The two write methods
 * share the OptionItemRequest type and differ only in the endpoint constant.
 */
package com.drararix.pti.esb.oapi.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.oapi.OApiBaseResponse;
import com.drararix.pti.esb.oapi.OApiBaseService;
import com.drararix.pti.esb.oapi.cons.OapiReqUrlEnum;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.dto.option.SelectItemDTO;
import com.drararix.shared.foundation.domain.request.option.FindOptionItemByKeyRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemRequest;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service
public class OApiOptionService extends OApiBaseService {

    /**
     * Own logger, so entries name this subclass.
     */
    private static final Logger log = LoggerFactory.getLogger(OApiOptionService.class);


    /**
     * Returns the OptionItemDTO the remote side sends back after creating the item described by
     * itemRequest.
     */
    public Response<OptionItemDTO> createOptionItem(OptionItemRequest itemRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.CREATE_OPTION_ITEM);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(itemRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, itemRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.CREATE_OPTION_ITEM, resp);
        Object obj = result.getData();
        OptionItemDTO dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<OptionItemDTO>() {
        });

        return Response.success(dto);
    }

    /**
     * Uses the same request type as createOptionItem, so the endpoint constant alone decides
     * whether the call creates or updates. Keep that constant identical on the URL line and the
     * dealResult line.
     */
    public Response<OptionItemDTO> updateOptionItem(OptionItemRequest optionItemRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.UPDATE_OPTION_ITEM);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(optionItemRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, optionItemRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.UPDATE_OPTION_ITEM, resp);
        Object obj = result.getData();
        OptionItemDTO dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<OptionItemDTO>() {
        });

        return Response.success(dto);
    }

    public Response<Map<String, List<OptionItemPropertyDTO>>> listOptionItemProperty(OptionItemListQueryRequest optionItemListQueryRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.LIST_OPTION_ITEM_PROPERTY);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(optionItemListQueryRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, optionItemListQueryRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.LIST_OPTION_ITEM_PROPERTY, resp);
        Object obj = result.getData();
        // The nested TypeReference makes fastjson build each map value as a List of
        // OptionItemPropertyDTO. With a plain Map.class the values would stay untyped JSON arrays;
        // the keys keep their JSON string form.
        Map<String, List<OptionItemPropertyDTO>> dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<Map<String, List<OptionItemPropertyDTO>>>() {
        });

        return Response.success(dto);
    }

    /**
     * Looks up one option item by key and returns it as a SelectItemDTO, not the OptionItemDTO
     * used by the write methods.
     */
    public Response<SelectItemDTO> findOptionItemByKey(FindOptionItemByKeyRequest findOptionItemByKeyRequest) {
        String apiUrl = generateUrl(OapiReqUrlEnum.FIND_OPTION_ITEM_BY_KEY);

        log.info("====== corpId:{},请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(findOptionItemByKeyRequest));

        ResponseEntity<OApiBaseResponse> resp = esbHttpUtils.postForEntity(apiUrl, findOptionItemByKeyRequest, OApiBaseResponse.class);
        Response result = dealResult(OapiReqUrlEnum.FIND_OPTION_ITEM_BY_KEY, resp);
        Object obj = result.getData();
        SelectItemDTO dto = JSON.parseObject(JSON.toJSONString(obj), new TypeReference<SelectItemDTO>() {
        });

        return Response.success(dto);
    }
}
