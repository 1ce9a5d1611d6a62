/*
 * Declares an OpenFeign client for the pti-oapi service that handles attendance-machine work:
 * listing which employees have faces enrolled, counting clock-ins per device, clock-type
 * statistics for virtual devices, and deleting a user's bio data. Each method posts its one
 * request object as the body and returns an untyped Response.
 */
package com.drararix.pti.oapi.wqoapi.kq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.kq.OapiMachineDelBioDataRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiMachineEmpFaceRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiSignInCountByDeviceRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @description: 考勤机数据
 */
@Api("考勤机")
@FeignClient(name = "pti-oapi")
public interface OapiMachineApi {

    @ApiOperation("员工人脸信息录取情况")
    @PostMapping(path = "/kq/device/machine/empFaceList")
    Response<?> empFaceList(OapiMachineEmpFaceRequest request);

    @ApiOperation("统计员工在设备打卡次数")
    @PostMapping(path = "/kq/device/signInCountByDevice")
    Response<?> signInCountByDevice(OapiSignInCountByDeviceRequest request);

    /**
     * Takes the same request type as signInCountByDevice, so one filled request can drive both
     * calls; only the path differs.
     */
    @ApiOperation("虚拟设备对应打卡方式统计")
    @PostMapping(path = "/kq/device/clockTypeMapping")
    Response<?> clockTypeMapping(OapiSignInCountByDeviceRequest request);

    @ApiOperation("删除用户bio数据")
    @RequestMapping(path = "/kq/device/machine/biodata/delete", method = RequestMethod.POST)
    Response<?> machineDelBioData(OapiMachineDelBioDataRequest request);

}
