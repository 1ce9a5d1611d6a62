/*
 * Defines the option-item calls the bus makes against the shared foundation service. Create and
 * update take the same request type and both return the saved item's DTO. Item properties are
 * listed grouped in a map keyed by string, and a single select item is looked up by key.
 */
package com.drararix.pti.esb.callapi;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.dto.option.SelectItemDTO;
import com.drararix.shared.foundation.domain.request.option.FindOptionItemByKeyRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemRequest;

import java.util.List;
import java.util.Map;

public interface ICallWqOption {
    Response<OptionItemDTO> createOptionItem(OptionItemRequest request);

    Response<OptionItemDTO> updateOptionItem(OptionItemRequest request);

    Response<Map<String, List<OptionItemPropertyDTO>>> listOptionItemProperty(OptionItemListQueryRequest request);

    Response<SelectItemDTO> findOptionItemByKey(FindOptionItemByKeyRequest request);
}
