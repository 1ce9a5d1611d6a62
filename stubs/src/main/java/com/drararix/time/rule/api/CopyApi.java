// Stand-in for the maker's remote-service interface com.drararix.time.rule.api.CopyApi: called members only, written from the callers.
package com.drararix.time.rule.api;

import com.drararix.commons.web.response.Response;
import com.drararix.time.rule.domain.dto.CopyDTO;
import com.drararix.time.rule.domain.dto.CopyResultDTO;
import com.drararix.time.rule.domain.request.TimeRuleCommonRequest;

public interface CopyApi {

    /**
     * Copies the time rules of the source company to the target company.
     */
    Response<CopyResultDTO> copy(TimeRuleCommonRequest<CopyDTO> request);
}
