/*
 * Declares a Feign client for the pti-wechat-work service's telemarketing endpoints under
 * /teleMarket. Callers list customers, place a call, read call records and a single record's
 * details, and fetch a customer company's detail. Each method posts its request object as the JSON
 * body and receives the result inside a Response wrapper.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.dto.CompanyDetailDto;
import com.drararix.pti.wechat.work.domain.dto.CustomerListDto;
import com.drararix.pti.wechat.work.domain.dto.DialRecordsDetailDto;
import com.drararix.pti.wechat.work.domain.dto.DialRecordsDto;
import com.drararix.pti.wechat.work.domain.request.CompanyDetailRequest;
import com.drararix.pti.wechat.work.domain.request.CustomerListRequest;
import com.drararix.pti.wechat.work.domain.request.DialRecordsDetailRequest;
import com.drararix.pti.wechat.work.domain.request.DialRecordsRequest;
import com.drararix.pti.wechat.work.domain.request.DialRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "企业微信电话销售模块", tags = "电话销售通用")
@FeignClient(name = "pti-wechat-work")
public interface TeleMaketApi {

    /**
     * The method name coustomerList differs from the path segment customerList. Only the path on
     * the annotation reaches the server, so renaming the method does not affect the request.
     */
    @ApiOperation(value = "获取客户列表")
    @PostMapping(value = "/teleMarket/customerList")
    Response<List<CustomerListDto>> coustomerList(@RequestBody CustomerListRequest request);

    /**
     * Returns Response<Void>, so the only information a caller gets back is in the Response
     * wrapper itself, not in a payload.
     */
    @ApiOperation(value = "拨打电话")
    @PostMapping(value = "/teleMarket/dial")
    Response<Void> dial(@RequestBody DialRequest request);

    /**
     * Returns a list of DialRecordsDto taken from the body of DialRecordsRequest. The path segment
     * is camel case, so keep it exactly as the server maps it.
     */
    @ApiOperation(value = "获取通话记录")
    @PostMapping(value = "/teleMarket/dialRecords")
    Response<List<DialRecordsDto>> dialRecords(@RequestBody DialRecordsRequest request);

    /**
     * Despite its singular name and label, this call yields a list of DialRecordsDetailDto, so
     * callers must handle several or zero entries.
     */
    @ApiOperation(value = "通话详情")
    @PostMapping(value = "/teleMarket/dialRecordDetail")
    Response<List<DialRecordsDetailDto>> dialRecordDetail(@RequestBody DialRecordsDetailRequest request);

    /**
     * This is the one telemarketing call returning a single object, a CompanyDetailDto, rather
     * than a list.
     */
    @ApiOperation(value = "客户企业详情")
    @PostMapping(value = "/teleMarket/companyDetail")
    Response<CompanyDetailDto> companyDetail(@RequestBody CompanyDetailRequest request);
}
