/*
 * Serves WxHardwarePunchClockApi. The config endpoints go straight to WxPunchMachineConfigService,
 * and record paging reuses the ICheckInDataFacade query of the check-in data API. Data sync is
 * delegated to IHardwarePunchClockFacade with the operator and a time window. Config and paging
 * results are wrapped in a success Response, while sync returns the facade's Response as is.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.WxHardwarePunchClockApi;
import com.drararix.pti.wechat.work.biz.core.WxPunchMachineConfigService;
import com.drararix.pti.wechat.work.biz.facade.ICheckInDataFacade;
import com.drararix.pti.wechat.work.biz.facade.IHardwarePunchClockFacade;
import com.drararix.pti.wechat.work.domain.dto.CheckInDataDto;
import com.drararix.pti.wechat.work.domain.request.PunchMachineConfigQueryRequest;
import com.drararix.pti.wechat.work.domain.request.PunchMachineConfigSaveRequest;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSearchRequest;
import com.drararix.pti.wechat.work.domain.request.WxHardwarePunchClockDataSyncRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * WxHardwarePunchClockApi 的服务端
 */
@RestController
public class WxHardwarePunchClockController implements WxHardwarePunchClockApi {

    @Autowired
    private WxPunchMachineConfigService wxPunchMachineConfigService;
    @Autowired
    private ICheckInDataFacade checkInDataFacade;
    @Autowired
    private IHardwarePunchClockFacade hardwarePunchClockFacade;

    @Override
    public Response saveOrUpdateSyncPunchMachineConfig(PunchMachineConfigSaveRequest request) {
        // The third argument to save is always null here, so this endpoint supplies only cid and
        // the auto-sync flag.
        return Response.success(wxPunchMachineConfigService.save(request.getCid(), request.getAutoSyncAttLog(), null));
    }

    @Override
    public Response getSyncPunchMachineConfig(PunchMachineConfigQueryRequest request) {
        return Response.success(wxPunchMachineConfigService.findByCid(request.getCid()));
    }

    @Override
    public Response<Page<CheckInDataDto>> pageList4SearchRequest(WxCheckInDataSearchRequest searchRequest) {
        // Identical to WxCheckInDataController's paging endpoint; both read through
        // checkDataListPage4SearchRequest.
        return Response.success(checkInDataFacade.checkDataListPage4SearchRequest(searchRequest));
    }

    @Override
    public Response syncHardwarePunchClockInData(WxHardwarePunchClockDataSyncRequest syncRequest) {
        // Unlike the check-in data sync, this also passes the operator uid along with the employee
        // ids and the start and end check-in times.
        return hardwarePunchClockFacade.syncHardwarePunchClockByTime(syncRequest.getCid(), syncRequest.getOperatorUid(),
                syncRequest.getEids(), syncRequest.getGmtCheckInStart(), syncRequest.getGmtCheckInEnd());
    }
}
