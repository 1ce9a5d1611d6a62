// Stand-in for the maker's remote service com.drararix.shared.foundation.api.option.CompanyOptionApi: called members only, written from the callers.
package com.drararix.shared.foundation.api.option;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.request.option.BatchDeleteOptionItemRequest;

/** Company-level maintenance of option items. */
public interface CompanyOptionApi {
    Response<OptionItemDTO> batchDeleteOptionItemRequest(BatchDeleteOptionItemRequest request);
}
