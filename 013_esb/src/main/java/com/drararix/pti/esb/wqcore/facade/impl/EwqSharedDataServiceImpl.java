/*
 * Wraps the shared-data boot API for form records, with four query methods (plain list, paged
 * list, display list and paged display list) plus save, update and delete. Each query, save and
 * update first checks that the request and a positive paramCid are present. It then copies
 * paramCid into cid when cid is missing or not positive, calls the matching remote method and
 * returns that method's data. An unsuccessful response becomes a BizException through throwErrMsg,
 * so callers get either data or an exception. The cid default is written into the caller's request
 * object in place.
 */
package com.drararix.pti.esb.wqcore.facade.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.wqcore.facade.IEwqSharedData;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.request.QueryRequest;
import com.drararix.shared.data.domain.response.ApiPageResult;

import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class EwqSharedDataServiceImpl implements IEwqSharedData {
    /**
     * Remote client that every public method here delegates to; Spring injects it.
     */
    @Autowired
    private SharedDataBootApi iSharedDataApi;

    /**
     * Turns an unsuccessful response into a BizException carrying the remote msg and details; a
     * successful response passes through with no effect. The message text names the form
     * add/delete/update interface even when a query method calls it.
     */
    private void throwErrMsg(Response response) {
        if (!response.isSuccess()) {
            throw new BizException(new StringBuffer("调用表单增删改接口失败： ")
                    .append(" msg: ").append(response.getMsg())
                    .append(" , deatils: ").append(response.getDetails()).toString());
        }
    }

    @Override
    public List<Map<String, Object>> listV2(QueryRequest request) {
        // A null request or a paramCid that is null, zero or negative is rejected before any
        // remote call.
        if (Argument.isNull(request) || Argument.isNotPositive(request.getParamCid())) {
            throw new BizException("参数异常或缺少paramCid");
        }
        // Defaults cid to paramCid so the remote call always carries a positive cid. For example,
        // cid null or 0 with paramCid 42 becomes cid 42, while an explicit cid 7 is kept.
        if (Argument.isNotPositive(request.getCid())) {
            request.setCid(request.getParamCid());
        }
        Response<List<Map<String, Object>>> response = iSharedDataApi.listV2(request);
        if (!response.isSuccess()) {
            throwErrMsg(response);
        }
        return response.getData();
    }

    @Override
    public ApiPageResult pageListV2(QueryRequest request) {
        if (Argument.isNull(request) || Argument.isNotPositive(request.getParamCid())) {
            throw new BizException("参数异常或缺少paramCid");
        }
        if (Argument.isNotPositive(request.getCid())) {
            request.setCid(request.getParamCid());
        }
        // Paged variant: the remote method is listPageV2, and its ApiPageResult is returned as
        // delivered.
        Response<ApiPageResult> response = iSharedDataApi.listPageV2(request);
        if (!response.isSuccess()) {
            throwErrMsg(response);
        }
        return response.getData();
    }

    @Override
    public List<Map<String, Object>> getShowList(QueryRequest request) {
        if (Argument.isNull(request) || Argument.isNotPositive(request.getParamCid())) {
            throw new BizException("参数异常或缺少paramCid");
        }
        if (Argument.isNotPositive(request.getCid())) {
            request.setCid(request.getParamCid());
        }
        // Same checks and cid default as listV2, but routed to the remote display-list query.
        Response<List<Map<String, Object>>> response = iSharedDataApi.getShowList(request);
        if (!response.isSuccess()) {
            throwErrMsg(response);
        }
        return response.getData();
    }

    @Override
    public ApiPageResult getShowListPage(QueryRequest request) {
        if (Argument.isNull(request) || Argument.isNotPositive(request.getParamCid())) {
            throw new BizException("参数异常或缺少paramCid");
        }
        if (Argument.isNotPositive(request.getCid())) {
            request.setCid(request.getParamCid());
        }
        Response<ApiPageResult> response = iSharedDataApi.getShowListPage(request);
        if (!response.isSuccess()) {
            throwErrMsg(response);
        }
        return response.getData();
    }

    /**
     * Builds a delete request from scratch, using cid for both paramCid and cid, and identifies
     * the record by categoryId plus data bid inside a Form. A non-positive id or a blank bid is
     * rejected before the call. The remote Boolean is not returned, so a failure shows up only as
     * the exception from throwErrMsg.
     */
    @Override
    public void delete(Long cid, Long categoryId, String bid) {
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(categoryId) || Argument.isBlank(bid)) {
            throw new BizException("参数异常");
        }
        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        request.setCid(cid);
        Form form = new Form();
        form.setCategoryId(categoryId);
        form.setDataBid(bid);
        request.setForm(form);
        Response<Boolean> response = iSharedDataApi.objDelete(request);
        if (!response.isSuccess()) {
            throwErrMsg(response);
        }
    }

    @Override
    public Form save(ApiDataRequest request) {
        if (Argument.isNull(request) || Argument.isNotPositive(request.getParamCid())) {
            throw new BizException("参数异常或缺少paramCid");
        }
        if (Argument.isNotPositive(request.getCid())) {
            request.setCid(request.getParamCid());
        }
        // Save and update return the Form the remote service sends back, not the Form passed in.
        Response<Form> response = iSharedDataApi.objSaveV2(request);
        if (!response.isSuccess()) {
            throwErrMsg(response);
        }
        return response.getData();
    }

    @Override
    public Form update(ApiDataRequest request) {
        if (Argument.isNull(request) || Argument.isNotPositive(request.getParamCid())) {
            throw new BizException("参数异常或缺少paramCid");
        }
        if (Argument.isNotPositive(request.getCid())) {
            request.setCid(request.getParamCid());
        }
        Response<Form> response = iSharedDataApi.objUpdateV2(request);
        if (!response.isSuccess()) {
            throwErrMsg(response);
        }
        return response.getData();
    }
}
