package com.drararix.pti.oapi.domain.request.shared;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiDataSearchApi.search, OapiSharedHistoryApi.searchForQuanFeng, OapiSharedHistoryApi.searchSharedHistory; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHistorySearchRequest extends OapiRequest {
}
