// Stand-in for the maker's HR service interface com.drararix.hr.query.center.api.HrSingleTableQueryApi: called members only, written from the callers.
package com.drararix.hr.query.center.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;

import java.util.List;
import java.util.Map;

/**
 * Remote HR service; the in-memory implementation is LocalHrSingleTableQueryApi.
 */
public interface HrSingleTableQueryApi {

    Response<List<Map<String, Object>>> list(SingleTableQueryRequest request);

    Response<Page<Map<String, Object>>> listPage(SingleTableQueryRequest request);
}
