/*
 * A Spring Cloud OpenFeign client for the pti-device service's advanced settings. One call fetches
 * the choices for selectable options, one reads the current settings as an AdvancedSettingDTO, and
 * one writes them.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.setting.AdvancedSettingDTO;
import com.drararix.pti.device.domain.request.setting.PtiDeviceAdvancedSettingRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @program: pti
 * @description: 设备高级设置信息API
 **/
@Api(value = "设备高级设置API", tags = "设备高级设置API")
@FeignClient("pti-device")
public interface PtiDeviceAdvancedSettingApi {

    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "获取选择枚举数据", notes = "获取枚举数据")
    @PostMapping("/pti/device/advancedsetting/getSelectedEnum")
    Response getSelectedEnum();

    @ApiOperationSupport(order = 2, author = "dev")
    @ApiOperation(value = "获取高级设置信息", notes = "获取高级设置信息")
    @PostMapping("/pti/device/advancedsetting/get")
    Response<AdvancedSettingDTO> getAdvancedSetting();


    /**
     * This overload of getAdvancedSetting posts to the update path. Java picks it over the
     * no-argument read only because it takes a request body, so passing a request writes settings
     * rather than reading them.
     */
    @ApiOperationSupport(order = 3, author = "dev")
    @ApiOperation(value = "更新高级设置信息", notes = "更新高级设置信息")
    @PostMapping("/pti/device/advancedsetting/update")
    Response getAdvancedSetting(@RequestBody PtiDeviceAdvancedSettingRequest request);
}
