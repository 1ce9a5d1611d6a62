/*
 * Declares a Feign client for the pti-wechat-work service that manages enterprise WeChat check-in
 * records. It saves and reads the sync configuration, pages stored records and triggers a sync.
 * Every method POSTs a request object as the JSON body.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.dto.CheckInDataDto;
import com.drararix.pti.wechat.work.domain.dto.WxDevConfigDto;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSearchRequest;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSyncConfigQueryRequest;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSyncConfigSaveRequest;
import com.drararix.pti.wechat.work.domain.request.WxCheckInDataSyncRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "企业微信打卡记录api", tags = "企业微信打卡记录")
@FeignClient(name = "pti-wechat-work")
public interface WxCheckInDataApi {

    /**
     * This method returns a raw Response, so any data field in the reply is decoded without a
     * declared type, into Jackson's default untyped form such as a map.
     */
    @ApiOperation(value = "打卡记录-保存同步信息配置")
    @PostMapping(value = "/wx/checkindata/saveOrUpdateSyncCheckInConfig")
    Response saveOrUpdateSyncCheckInConfig(@RequestBody WxCheckInDataSyncConfigSaveRequest saveRequest);

    /**
     * The stored configuration comes back as WxDevConfigDto.
     */
    @ApiOperation(value = "打卡记录-同步信息配置详情")
    @PostMapping(value = "/wx/checkindata/getSyncCheckInConfigDetail")
    Response<WxDevConfigDto> getSyncCheckInConfigDetail(@RequestBody WxCheckInDataSyncConfigQueryRequest request);

    /**
     * Results are wrapped in the shared Page type of CheckInDataDto, and the hardware punch-clock
     * client uses the same search request and DTO.
     */
    @PostMapping(value = "/wx/checkindata/pageList4SearchRequest")
    @ApiOperation(value = "打卡记录-列表", httpMethod = "POST")
    Response<Page<CheckInDataDto>> pageList4SearchRequest(@RequestBody WxCheckInDataSearchRequest searchRequest);

    /**
     * Starts a sync with the parameters in WxCheckInDataSyncRequest and, like the save call,
     * returns an untyped Response.
     */
    @PostMapping(value = "/wx/checkindata/sync")
    @ApiOperation(value = "打卡记录-同步", httpMethod = "POST")
    Response syncCheckInData(@RequestBody WxCheckInDataSyncRequest syncRequest);

}
