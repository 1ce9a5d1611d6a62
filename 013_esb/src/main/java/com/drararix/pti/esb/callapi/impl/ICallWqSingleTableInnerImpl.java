/*
 * Runs a paged single-table query in the in-process API mode by handing the request to
 * HrSingleTableQueryApi.listPage. It returns that call's page of string-keyed maps unchanged. The
 * bean is active when esb-core.common.api-type is inner-api or missing.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.esb.callapi.ICallWqSingleTable;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

/**
 * 查询单表
 */
@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "inner-api", matchIfMissing = true)
public class ICallWqSingleTableInnerImpl implements ICallWqSingleTable {

    /**
     * The only collaborator; the page contents depend entirely on what this API returns for the
     * request.
     */
    @Autowired
    private HrSingleTableQueryApi hrSingleTableQueryApi;

    @Override
    public Response<Page<Map<String, Object>>> listPage(SingleTableQueryRequest request) {
        return hrSingleTableQueryApi.listPage(request);
    }
}
