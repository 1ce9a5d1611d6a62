/*
 * Declares a Feign client for the pti-wechat-work service that handles hardware punch-clock
 * records in enterprise WeChat, mirroring the check-in client. It saves and fetches the sync
 * config, pages the records and starts a sync, each as a POST with a JSON body.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.dto.CheckInDataDto;
import com.drararix.pti.wechat.work.domain.request.PunchMachineConfigQueryRequest;
import com.drararix.pti.wechat.work.domain.request.PunchMachineConfigSaveRequest;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSearchRequest;
import com.drararix.pti.wechat.work.domain.request.WxHardwarePunchClockDataSyncRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "企业微信硬件打卡记录api", tags = "企业微信硬件打卡记录")
@FeignClient(name = "pti-wechat-work")
public interface WxHardwarePunchClockApi {

    /**
     * Every path in this client shares the /wx/sardwarePunchClock prefix, which must match the
     * server route as written.
     */
    @ApiOperation(value = "硬件打卡记录-保存同步信息配置")
    @PostMapping(value = "/wx/sardwarePunchClock/saveOrUpdateSyncPunchMachineConfig")
    Response saveOrUpdateSyncPunchMachineConfig(@RequestBody PunchMachineConfigSaveRequest request);

    /**
     * Unlike the check-in counterpart, this returns a raw Response. The config therefore arrives
     * in Jackson's untyped form, such as a map, and callers convert it themselves.
     */
    @ApiOperation(value = "硬件打卡记录-获取保存配置")
    @PostMapping(value = "/wx/sardwarePunchClock/getSyncPunchMachineConfig")
    Response getSyncPunchMachineConfig(@RequestBody PunchMachineConfigQueryRequest request);

    /**
     * Reuses WxCheckInDataSearchRequest and CheckInDataDto, so punch-clock records page in the
     * same shape as check-in records.
     */
    @PostMapping(value = "/wx/sardwarePunchClock/pageList4SearchRequest")
    @ApiOperation(value = "打卡记录-列表", httpMethod = "POST")
    Response<Page<CheckInDataDto>> pageList4SearchRequest(@RequestBody WxCheckInDataSearchRequest searchRequest);

    /**
     * Takes its own sync request type but, like the save call, returns an untyped Response.
     */
    @PostMapping(value = "/wx/sardwarePunchClock/sync")
    @ApiOperation(value = "打卡记录-同步", httpMethod = "POST")
    Response syncHardwarePunchClockInData(@RequestBody WxHardwarePunchClockDataSyncRequest syncRequest);

}
