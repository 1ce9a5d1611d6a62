/*
 * Exposes option-item operations in the in-process API mode: create, update, a property listing
 * keyed by string, and a single lookup by key. Each request is forwarded to the shared foundation
 * OptionApi, and its Response comes back untouched. The bean exists when esb-core.common.api-type
 * is inner-api or absent. ICallWqOptionOapiImpl serves the open-api setting, so for those values
 * callers of ICallWqOption receive exactly one of the two.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.callapi.ICallWqOption;
import com.drararix.shared.foundation.api.option.OptionApi;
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
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "inner-api", matchIfMissing = true)
public class ICallWqOptionInnerImpl implements ICallWqOption {

    @Autowired
    private OptionApi optionApi;

    @Override
    public Response<OptionItemDTO> createOptionItem(OptionItemRequest request) {
        return optionApi.createOptionItem(request);
    }

    @Override
    public Response<OptionItemDTO> updateOptionItem(OptionItemRequest request) {
        return optionApi.updateOptionItem(request);
    }

    /**
     * The map is returned exactly as OptionApi builds it; its keys and grouping are decided there,
     * not here.
     */
    @Override
    public Response<Map<String, List<OptionItemPropertyDTO>>> listOptionItemProperty(OptionItemListQueryRequest request) {
        return optionApi.listOptionItemProperty(request);
    }

    @Override
    public Response<SelectItemDTO> findOptionItemByKey(FindOptionItemByKeyRequest request) {
        return optionApi.findOptionItemByKey(request);
    }
}
