/*
 * Declares the Feign client that other services use to call the pti-device service's open device
 * endpoints. The calls look devices up by IP, serial number or custom field, update status or
 * details, list devices paged or unpaged, and record and read device sign-ins. Every method is a
 * POST under /pti/device/open that sends its argument as the JSON body and gets its result back
 * wrapped in Response. The Swagger annotations only feed the API docs; Feign builds each call from
 * the mapping path and @RequestBody.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.request.basereq.DeviceBaseRequest;
import com.drararix.pti.device.domain.request.device.DeviceIpQueryRequest;
import com.drararix.pti.device.domain.request.device.DeviceOnlineStatusRequest;
import com.drararix.pti.device.domain.request.device.DeviceQueryAllRequest;
import com.drararix.pti.device.domain.request.device.DeviceQueryByCustomFieldRequest;
import com.drararix.pti.device.domain.request.device.DeviceQueryPageRequest;
import com.drararix.pti.device.domain.request.device.DeviceQueryRequest;
import com.drararix.pti.device.domain.request.device.DeviceUpdateRequest;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;
import com.drararix.pti.device.domain.response.DeviceSignInInResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "设备操作开放API", tags = "设备操作开放API")
@FeignClient(value = "pti-device")
public interface PtiDeviceOpenApi {

    /**
     * Returns a list, so callers must handle zero, one or several devices for one IP.
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "通过注册IP查找设备信息", notes = "更新设备状态")
    @PostMapping(value = "/pti/device/open/findByIpAddress")
    Response<List<DeviceDto>> findByIpAddress(@RequestBody DeviceIpQueryRequest request);

    /**
     * Per its operation label, devices whose CID is 0 are excluded, so a serial number that exists
     * can still come back without a device here.
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "通过序列号查找设备信息(该接口不会返回CID为0的设备数据)", notes = "通过序列号查找设备信息")
    @PostMapping(value = "/pti/device/open/findByDevNo")
    Response<DeviceDto> findByDevNo(@RequestBody DeviceQueryRequest request);

    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "通过公司 自定义映射字段 查找设备信息", notes = "通过自定义 映射字段 查找设备信息")
    @PostMapping(value = "/pti/device/open/findByCustomField")
    Response<List<DeviceDto>> findByCustomField(@RequestBody DeviceQueryByCustomFieldRequest queryRequest);

    /**
     * Declared with a raw Response, so any payload reaches callers untyped; only the envelope is
     * meant to be read.
     */
    @ApiOperationSupport(order = 2, author = "dev")
    @ApiOperation(value = "更新设备状态", notes = "更新设备状态")
    @PostMapping(value = "/pti/device/open/updateOnlineStatus")
    Response updateOnlineStatus(@RequestBody DeviceOnlineStatusRequest statusRequest);

    @ApiOperationSupport(order = 3, author = "dev")
    @ApiOperation(value = "更新设备信息", notes = "更新设备信息")
    @PostMapping(value = "/pti/device/open/update")
    Response updateDevice(@RequestBody DeviceUpdateRequest deviceUpdateRequest);

    /**
     * Returns a Page instead of a List; the order value 4 is shared with listAllDevice, so the two
     * sit next to each other in the generated docs.
     */
    @ApiOperationSupport(order = 4, author = "dev")
    @ApiOperation(value = "设备-分页查询", notes = "设备-分页查询")
    @PostMapping(value = "/pti/device/open/listPage")
    Response<Page<DeviceDto>> listPage(@RequestBody DeviceQueryPageRequest request);

    @Deprecated
    @ApiOperationSupport(order = 4, author = "dev")
    @ApiOperation(value = "设备-指定协议下所有", notes = "设备-指定协议下所有")
    @PostMapping(value = "/pti/device/open/listAllDevice")
    Response<List<DeviceDto>> listAllDevice(@RequestBody DeviceQueryAllRequest request);

    /**
     * Pairs with getLastSignInTime, which takes only a DeviceBaseRequest and not a full sign-in
     * request.
     */
    @ApiOperationSupport(order = 5, author = "dev")
    @ApiOperation(value = "设备打卡", notes = "设备打卡")
    @PostMapping(value = "/pti/device/open/signIn")
    Response signIn(@RequestBody DeviceSignInRequest request);

    @ApiOperationSupport(order = 6, author = "dev")
    @ApiOperation(value = "设备设备最后一次打卡时间", notes = "设备设备最后一次打卡时间")
    @PostMapping(value = "/pti/device/open/lastSignInTime")
    Response<DeviceSignInInResponse> getLastSignInTime(@RequestBody DeviceBaseRequest request);

}
