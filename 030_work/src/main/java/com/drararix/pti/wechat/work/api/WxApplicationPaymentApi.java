/*
 * Declares a Feign client for the pti-wechat-work service that fetches a company's enterprise
 * WeChat authorization info and its paid-application order list. Each is one POST with a JSON
 * body.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.request.WxAuthInfoRequest;
import com.drararix.pti.wechat.work.domain.request.WxOrderListRequest;
import com.drararix.pti.wechat.work.domain.response.WxOrderListResponse;
import com.drararix.pti.wechat.work.domain.response.WxPermanentCodeResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "企微-应用付费相关接口", tags = "企微-应用付费相关接口")
@FeignClient(name = "pti-wechat-work")
public interface WxApplicationPaymentApi {

    /**
     * The decoded body is typed as WxPermanentCodeResponse, so authorization info arrives in the
     * same shape as permanent-code data.
     */
    @ApiOperation("企微-获取企业授权信息")
    @PostMapping(value = "/wx/getAuthInfo")
    Response<WxPermanentCodeResponse> getAuthInfo(@RequestBody WxAuthInfoRequest wxAuthInfoRequest);

    /**
     * Any filtering travels inside WxOrderListRequest, and the client adds no query parameters.
     */
    @ApiOperation("企微-获取订单列表")
    @PostMapping(value = "/wx/getOrderList")
    Response<WxOrderListResponse> getOrderList(@RequestBody WxOrderListRequest wxOrderListRequest);
}
