/*
 * Serves the ICallWqOption contract when esb-core.common.api-type is open-api, routing the four
 * option-item calls through OApiOptionService instead of the in-process OptionApi. Requests and
 * responses pass through untouched, so any conversion or error handling lives in that service.
 * When the property is missing, this bean is not created and ICallWqOptionInnerImpl is used.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.callapi.ICallWqOption;
import com.drararix.pti.esb.oapi.impl.OApiOptionService;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.dto.option.SelectItemDTO;
import com.drararix.shared.foundation.domain.request.option.FindOptionItemByKeyRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemRequest;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "open-api")
public class ICallWqOptionOapiImpl implements ICallWqOption {

    /**
     * Injected by type as a required field, so startup fails if no OApiOptionService bean exists
     * while this class is active.
     */
    @Autowired
    private OApiOptionService service;

    @Override
    public Response<OptionItemDTO> createOptionItem(OptionItemRequest request) {
        return service.createOptionItem(request);
    }

    @Override
    public Response<OptionItemDTO> updateOptionItem(OptionItemRequest request) {
        return service.updateOptionItem(request);
    }

    @Override
    public Response<Map<String, List<OptionItemPropertyDTO>>> listOptionItemProperty(OptionItemListQueryRequest request) {
        return service.listOptionItemProperty(request);
    }

    @Override
    public Response<SelectItemDTO> findOptionItemByKey(FindOptionItemByKeyRequest request) {
        return service.findOptionItemByKey(request);
    }
}
