package com.drararix.pti.waifu.api;

import com.drararix.pti.waifu.cons.ServiceNameCons;
import com.drararix.pti.waifu.third.request.MeiTuanBaseResponse;
import com.drararix.pti.waifu.third.request.staff.DiDiBaseRequest;
import com.drararix.pti.waifu.third.request.staff.MTInvalidCarApplyRequest;
import com.drararix.pti.waifu.third.request.staff.MTOutCarApplyRecordRequest;
import com.drararix.pti.waifu.third.request.staff.MTOutCarApplyRequest;
import com.drararix.pti.waifu.third.response.DiDiBaseApiResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @Description 第三方接口客户端调用
 */
@Api(tags = "第三方接口接口调用")
@FeignClient(value = ServiceNameCons.PTI_WAIFU)
public interface ThirdClientApi {

    /**
     * 请求滴滴Get通用接口
     */
    @PostMapping("/didi/commonGetInvoke")
    @ApiOperation(value = "请求滴滴Get通用接口")
    DiDiBaseApiResponse commonGetInvoke(@RequestBody DiDiBaseRequest request);

    /**
     * 请求滴滴Post通用接口
     */
    @PostMapping("/didi/commonPostInvoke")
    @ApiOperation(value = "请求滴滴Post通用接口")
    DiDiBaseApiResponse commonPostInvoke(@RequestBody DiDiBaseRequest request);


    /**
     * 美团-同步用车申请单接口
     */
    @PostMapping("/meituan/sqt/outCarApplyInvoke")
    @ApiOperation(value = "美团-同步用车申请单接口")
    MeiTuanBaseResponse outCarApplyInvoke(@RequestBody MTOutCarApplyRequest request);

    /**
     * @Description 美团-作废用车申请单接口
     */
    @PostMapping("/meituan/sqt/invalidApplyInvoke")
    @ApiOperation(value = "美团-作废用车申请单接口")
    MeiTuanBaseResponse invalidApplyInvoke(@RequestBody MTInvalidCarApplyRequest request);

    /**
     * @Description 美团-用车申请单列表页接口
     */
    @PostMapping("/meituan/sqt/outCarApplyRecordInvoke")
    @ApiOperation(value = "美团-用车申请单列表页接口")
    MeiTuanBaseResponse outCarApplyRecordInvoke(@RequestBody MTOutCarApplyRecordRequest request);
}
