/*
 * Provides the single-table paged query when esb-core.common.api-type is open-api, passing the
 * request to OApiSingleTableService.listPage and returning its page of string-keyed maps
 * unchanged. It is the counterpart of ICallWqSingleTableInnerImpl, which the same property selects
 * when it is inner-api or missing.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.esb.callapi.ICallWqSingleTable;
import com.drararix.pti.esb.oapi.impl.OApiSingleTableService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "open-api")
public class ICallWqSingleTableOapiImpl implements ICallWqSingleTable {

    @Autowired
    private OApiSingleTableService service;

    @Override
    public Response<Page<Map<String, Object>>> listPage(SingleTableQueryRequest request) {
        return service.listPage(request);
    }
}
