/*
 * Manages third-party application credentials per company and protocol type. Create and update map
 * the save request to a service bean through BeanMapStruct, and the lookup finds one app by
 * company id and protocol.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceAppApi;
import com.drararix.pti.device.biz.core.app.DeviceAppService;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.domain.request.app.DeviceAppQueryRequest;
import com.drararix.pti.device.domain.request.app.DeviceAppSaveRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 三方应用凭证
 */
@RestController
public class PtiDeviceAppController implements PtiDeviceAppApi {

    @Autowired
    private DeviceAppService deviceAppService;

    @Autowired
    private BeanMapStruct beanMapStruct;

    @Override
    public Response<DeviceAppDTO> create( DeviceAppSaveRequest request) {
        // Returns the app the service creates as a DTO.
        return Response.success(deviceAppService.create(beanMapStruct.transfer(request)));
    }

    @Override
    public Response<Boolean> update( DeviceAppSaveRequest request) {
        // Uses the same request type as create and returns the service's boolean result unchanged.
        return Response.success(deviceAppService.update(beanMapStruct.transfer(request)));
    }

    @Override
    public Response<DeviceAppDTO> findAppInfo( DeviceAppQueryRequest request) {
        // Converts the amType string with AMProtocolType.getEnum before the lookup, so the result
        // is a single app for that company and protocol pair.
        return Response.success(deviceAppService.findOne(request.getCid(), AMProtocolType.getEnum(request.getAmType())));
    }
}
