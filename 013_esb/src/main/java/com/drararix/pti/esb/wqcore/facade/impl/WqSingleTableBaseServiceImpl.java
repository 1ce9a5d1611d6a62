/*
 * Runs a paged query on one table category through ICallWqSingleTable and repackages the page.
 * querySingleTable checks four required fields and copies paging, selected fields, conditions and
 * logicSymble into a SingleTableQueryRequest. A non-success reply becomes an error with the same
 * code and message. On success each row comes back as a map from field name to value, together
 * with page counts.
 */
package com.drararix.pti.esb.wqcore.facade.impl;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.esb.callapi.ICallWqSingleTable;
import com.drararix.pti.esb.wqcore.base.WqBaseResponseHandle;
import com.drararix.pti.esb.wqcore.facade.IWqSingleTable;
import com.drararix.pti.esb.wqcore.model.dto.req.singletable.WqQuerySingleTableDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.singletable.WqQuerySingleTableRespDTO;
import com.drararix.pti.esb.wqcore.utils.BeanCompareUtils;

import java.util.Arrays;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 单表
 */
@Service
public class WqSingleTableBaseServiceImpl extends WqBaseResponseHandle implements IWqSingleTable {
    private static final Logger log = LoggerFactory.getLogger(WqSingleTableBaseServiceImpl.class);

    /**
     * Downstream single-table client, injected into the field by Spring.
     */
    @Autowired
    private ICallWqSingleTable iCallWqSingleTable;

    @Override
    public Response<WqQuerySingleTableRespDTO> querySingleTable(WqQuerySingleTableDTO req) {
        WqQuerySingleTableRespDTO resp = new WqQuerySingleTableRespDTO();
        // cid, categoryId, conditions and selectFields must be set. page, pageSize and logicSymble
        // are optional and are forwarded even when null.
        Response validResponse = BeanCompareUtils.checkValidIsNull(req, Arrays.asList("cid", "categoryId", "conditions", "selectFields"));
        if (!validResponse.isSuccess()) {
            return validResponse;
        }
        SingleTableQueryRequest singleTableQueryRequest = new SingleTableQueryRequest();
        singleTableQueryRequest.setCid(req.getCid());
        singleTableQueryRequest.setCategoryId(req.getCategoryId());
        singleTableQueryRequest.setNowPageIndex(req.getPage());
        singleTableQueryRequest.setPageSize(req.getPageSize());
        singleTableQueryRequest.setSelectFields(req.getSelectFields());
        singleTableQueryRequest.setConditions(req.getConditions());
        // logicSymble is forwarded as given, without any check here.
        singleTableQueryRequest.setLogicSymble(req.getLogicSymble());

        Response<Page<Map<String, Object>>> response = iCallWqSingleTable.listPage(singleTableQueryRequest);
        if (!response.isSuccess()) {
            return Response.error(response.getCode(), response.getMsg());
        }

        Page<Map<String, Object>> page = handleResult(response);
        // currentPage echoes the requested page rather than a value from the reply. totalPage,
        // totalCount and the rows all come from the returned page.
        resp.setCurrentPage(req.getPage());
        resp.setTotalPage(page.getTotalPage());
        resp.setTotalCount(page.getTotalItem());
        resp.setList(page.getList());
        return Response.success(resp);
    }
}
