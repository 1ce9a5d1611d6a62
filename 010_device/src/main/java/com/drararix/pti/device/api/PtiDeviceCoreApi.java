/*
 * Declares the OpenFeign client for core device operations on the pti-device service: lookup
 * lists, binding and unbinding devices, reading device details, and pushing people and their
 * credentials to a device or removing them. Every method is a POST under /pti/device that sends
 * its request object as the JSON body. Each answer comes back in the shared Response wrapper,
 * which is typed where a payload is expected. The order values only set where each operation
 * appears in the generated API documentation, and they place no order on how callers invoke the
 * methods.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.core.AmTypeDto;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.request.core.DeviceAmTypeRequest;
import com.drararix.pti.device.domain.request.core.DeviceBindRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpCardRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpDelBioDataRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpDelCardRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpDelUserRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpFaceRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpFpRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpRequest;
import com.drararix.pti.device.domain.request.core.DeviceQuery4TimeDeviceRequest;
import com.drararix.pti.device.domain.request.core.DeviceSave4UpdateRequest;
import com.drararix.pti.device.domain.request.core.DeviceSelectRequest;
import com.drararix.pti.device.domain.request.core.DeviceUnbindRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceAddCustomUserRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceDelCustomUserRequest;
import com.drararix.shared.data.domain.bo.NameValue;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "核心API", tags = "核心API")
@FeignClient(value = "pti-device")
public interface PtiDeviceCoreApi {

    /**
     * Returns name/value pairs that suit an advanced-filter dropdown, filtered by the criteria in
     * DeviceSelectRequest.
     */
    @ApiOperationSupport(order = 1, author = "jdoe")
    @ApiOperation(value = "下拉列表-高级筛选", notes = "下拉列表-高级筛选")
    @PostMapping("/pti/device/selectList")
    Response<List<NameValue>> selectList(@RequestBody DeviceSelectRequest request);

    /**
     * Returns the protocol list filtered by the request, each entry as an AmTypeDto.
     */
    @ApiOperationSupport(order = 2, author = "jdoe")
    @ApiOperation(value = "协议列表", notes = "协议列表")
    @PostMapping("/pti/device/amTypeList")
    Response<List<AmTypeDto>> amTypeList(@RequestBody DeviceAmTypeRequest request);

    /**
     * Unlike amTypeList, this takes no filter and returns every protocol, so the POST goes out
     * with no body.
     */
    @ApiOperationSupport(order = 3, author = "jdoe")
    @ApiOperation(value = "所有协议列表", notes = "所有协议列表")
    @PostMapping("/pti/device/allAmTypeList")
    Response<List<AmTypeDto>> allAmTypeList();

    /**
     * Binding, updating and unbinding each return an untyped Response, so callers get no typed
     * payload from these three calls.
     */
    @ApiOperationSupport(order = 4, author = "jdoe")
    @ApiOperation(value = "设备-绑定", notes = "绑定设备")
    @PostMapping("/pti/device/bindDevice")
    Response bindDevice(@RequestBody DeviceBindRequest request);

    @ApiOperationSupport(order = 5, author = "jdoe")
    @ApiOperation(value = "设备-更新", notes = "更新设备")
    @PostMapping("/pti/device/updateDevice")
    Response updateDevice(@RequestBody DeviceSave4UpdateRequest request);

    @ApiOperationSupport(order = 6, author = "jdoe")
    @ApiOperation(value = "设备-解绑", notes = "解绑设备")
    @PostMapping("/pti/device/unbindDevice")
    Response unbindDevice(@RequestBody DeviceUnbindRequest request);

    /**
     * Reads a single device as a DeviceDto, selected by the fields of
     * DeviceQuery4TimeDeviceRequest.
     */
    @ApiOperationSupport(order = 7, author = "jdoe")
    @ApiOperation(value = "设备-获取信息", notes = "获取设备信息")
    @PostMapping("/pti/device/findDevice")
    Response<DeviceDto> findDevice(@RequestBody DeviceQuery4TimeDeviceRequest request);

    /**
     * Sends a person to a device. The saveFace, saveFp and saveCard methods below add a face, a
     * fingerprint or a card, and each has its own request type.
     */
    @ApiOperationSupport(order = 8, author = "jdoe")
    @ApiOperation(value = "设备-下发-人员", notes = "设备下发人员")
    @PostMapping("/pti/device/saveEmp")
    Response saveEmp(@RequestBody DeviceEmpRequest request);

    @ApiOperationSupport(order = 9, author = "jdoe")
    @ApiOperation(value = "设备-添加-人脸", notes = "设备添加人脸")
    @PostMapping("/pti/device/saveFace")
    Response saveFace(@RequestBody DeviceEmpFaceRequest request);

    @ApiOperationSupport(order = 10, author = "jdoe")
    @ApiOperation(value = "设备-添加-指纹", notes = "设备添加指纹")
    @PostMapping("/pti/device/saveFp")
    Response saveFp(@RequestBody DeviceEmpFpRequest request);

    @ApiOperationSupport(order = 11, author = "jdoe")
    @ApiOperation(value = "设备-添加-卡", notes = "设备添加卡")
    @PostMapping("/pti/device/saveCard")
    Response saveCard(@RequestBody DeviceEmpCardRequest request);

    /**
     * Removal is split by what is removed: a card, the biometric data, or the whole user, each
     * through its own endpoint and request type.
     */
    @ApiOperationSupport(order = 12, author = "jdoe")
    @ApiOperation(value = "设备-删除卡", notes = "设备删除卡")
    @PostMapping("/pti/device/delCard")
    Response delCard(@RequestBody DeviceEmpDelCardRequest request);

    @ApiOperationSupport(order = 13, author = "jdoe")
    @ApiOperation(value = "设备-删除-BIO数据", notes = "设备删除BIO数据")
    @PostMapping("/pti/device/delBioData")
    Response delBioData(@RequestBody DeviceEmpDelBioDataRequest request);

    @ApiOperationSupport(order = 14, author = "jdoe")
    @ApiOperation(value = "设备-删除-用户", notes = "设备-删除-用户")
    @PostMapping("/pti/device/delUser")
    Response delUser(@RequestBody DeviceEmpDelUserRequest request);

    /**
     * Custom users have their own add and delete pair, separate from saveEmp and delUser, with
     * request types from the core.custom package.
     */
    @ApiOperationSupport(order = 15, author = "jdoe")
    @ApiOperation(value = "设备-下发-自定义用户", notes = "设备-下发-自定义用户")
    @PostMapping("/pti/device/addCustomUser")
    Response addCustomUser(@RequestBody DeviceAddCustomUserRequest request);

    @ApiOperationSupport(order = 16, author = "jdoe")
    @ApiOperation(value = "设备-删除-自定义用户", notes = "设备-删除-自定义用户")
    @PostMapping("/pti/device/delCustomUser")
    Response delCustomUser(@RequestBody DeviceDelCustomUserRequest request);
}
