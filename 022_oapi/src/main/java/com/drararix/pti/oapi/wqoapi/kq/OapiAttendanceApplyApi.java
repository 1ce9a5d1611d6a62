/*
 * Declares a Feign client for punch data on pti-oapi. The oapiAddAttend call POSTs a make-up punch
 * request to /attendance/apply/addAttend. The thirdImport call POSTs punch records from an outside
 * system to /device/record/thirdImport. In each case the single argument becomes the request body,
 * and the reply is decoded into Response<?>.
 */
package com.drararix.pti.oapi.wqoapi.kq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.kq.OapiAddAttendRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiRecordImportRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "出勤项", tags = {"12.出勤项"})
@FeignClient(name = "pti-oapi")
public interface OapiAttendanceApplyApi {

    /**
     * oapi调用插入补卡接口
     *
     * @param oapiAddAttendRequest
     * @return
     */
    @ApiModelProperty("oapi调用插入补卡接口")
    @PostMapping(path = "/attendance/apply/addAttend")
    Response<?> oapiAddAttend(OapiAddAttendRequest oapiAddAttendRequest);



    @ApiOperation(value = "第三方企业打卡数据导入")
    @PostMapping(path = "/device/record/thirdImport")
    Response<?> thirdImport(OapiRecordImportRequest request);
}
