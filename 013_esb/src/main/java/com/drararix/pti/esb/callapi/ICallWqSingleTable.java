/*
 * Declares one paged query over a single table, with each row returned as a column-to-value map.
 */
package com.drararix.pti.esb.callapi;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;

import java.util.Map;

public interface ICallWqSingleTable {
    Response<Page<Map<String, Object>>> listPage(SingleTableQueryRequest request);
}
