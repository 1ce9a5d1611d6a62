// Stand-in for the maker's remote service com.drararix.shared.foundation.api.option.OptionApi: called members only, written from the callers.
package com.drararix.shared.foundation.api.option;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.data.domain.bo.NameValue;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDtlDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemSelectListDTO;
import com.drararix.shared.foundation.domain.dto.option.SelectItemDTO;
import com.drararix.shared.foundation.domain.request.option.BatchQueryOptionItemRequest;
import com.drararix.shared.foundation.domain.request.option.FindOptionItemByKeyRequest;
import com.drararix.shared.foundation.domain.request.option.ListChildOptionRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemQueryRequest;
import com.drararix.shared.foundation.domain.request.option.OptionItemRequest;
import com.drararix.shared.foundation.domain.request.option.OptionRelRequest;
import java.util.List;
import java.util.Map;

/** Option sets (select lists) of a company: items with bid, key, title and optional parent item. */
public interface OptionApi {
    Response<OptionItemDTO> createOptionItem(OptionItemRequest request);

    Response<OptionItemDTO> updateOptionItem(OptionItemRequest request);

    /** Items (with their children) per requested option set bid or outer key. */
    Response<Map<String, List<OptionItemPropertyDTO>>> listOptionItemProperty(OptionItemListQueryRequest request);

    Response<SelectItemDTO> findOptionItemByKey(FindOptionItemByKeyRequest request);

    Response<List<OptionItemSelectListDTO>> findOptionItem4OuterBid(OptionRelRequest request);

    Response<List<SelectItemDTO>> findFirstOptionItem4OuterBid(OptionRelRequest request);

    Response<List<SelectItemDTO>> findOptionItem4ParentBid(OptionItemRequest request);

    Response<List<OptionItemDtlDTO>> findOptionItemList(OptionItemQueryRequest request);

    Response<Map<String, List<OptionItemDtlDTO>>> findOptionItemListByOptions(OptionItemListQueryRequest request);

    Response<Map<String, List<OptionItemSelectListDTO>>> getListOptionItem4OuterBids(BatchQueryOptionItemRequest request);

    Response<List<NameValue>> listChildOptionItem(ListChildOptionRequest request);
}
