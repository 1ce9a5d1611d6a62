// Stand-in for the maker's remote service interface com.drararix.framework.pt.api.log.CommonLogQueryApi: called members only, written from the callers.
package com.drararix.framework.pt.api.log;

import java.util.Map;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.framework.pt.api.log.domain.request.CommonLogQueryRequest;

public interface CommonLogQueryApi {

    Response<Page<Map<String, Object>>> queryPage(CommonLogQueryRequest request);
}
