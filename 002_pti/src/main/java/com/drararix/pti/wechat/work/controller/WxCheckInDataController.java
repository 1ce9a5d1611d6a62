/*
 * Serves the WxCheckInDataApi operations by unpacking each request object and delegating to
 * ICheckInDataFacade. It saves and reads a company's sync configuration, pages stored check-in
 * records, and starts a sync for employees over a check-in time window. Reads wrap the facade
 * result in a success Response, while sync returns the facade's own Response.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.WxCheckInDataApi;
import com.drararix.pti.wechat.work.biz.facade.ICheckInDataFacade;
import com.drararix.pti.wechat.work.domain.dto.CheckInDataDto;
import com.drararix.pti.wechat.work.domain.dto.WxDevConfigDto;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSearchRequest;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSyncConfigQueryRequest;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSyncConfigSaveRequest;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSyncRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * WxCheckInDataApi 的服务端
 */
@RestController
public class WxCheckInDataController implements WxCheckInDataApi {

    @Autowired
    private ICheckInDataFacade checkInDataFacade;

    @Override
    public Response saveOrUpdateSyncCheckInConfig(WxCheckInDataSyncConfigSaveRequest saveRequest) {
        // Only cid, secret and the auto-sync flag reach the facade. Success is returned whenever
        // the call does not throw.
        checkInDataFacade.saveOrUpdateSyncCheckInConfig(saveRequest.getCid(), saveRequest.getSecret(), saveRequest.getAutoSyncAttLog());
        return Response.success();
    }

    @Override
    public Response<WxDevConfigDto> getSyncCheckInConfigDetail(WxCheckInDataSyncConfigQueryRequest request) {
        return Response.success(checkInDataFacade.getSyncCheckInConfigDetail(request.getCid()));
    }

    @Override
    public Response<Page<CheckInDataDto>> pageList4SearchRequest(WxCheckInDataSearchRequest searchRequest) {
        return Response.success(checkInDataFacade.checkDataListPage4SearchRequest(searchRequest));
    }

    @Override
    public Response syncCheckInData(WxCheckInDataSyncRequest syncRequest) {
        // The facade builds this Response itself, so its failure codes and messages reach the
        // caller unchanged.
        return checkInDataFacade.syncCheckInData(syncRequest.getCid(), syncRequest.getEids(),
                syncRequest.getGmtCheckInStart(), syncRequest.getGmtCheckInEnd());
    }
}
