/*
 * Create, update, list and delete for device brands. Create and update map the save request to a
 * service bean through BeanMapStruct, list maps every brand to a DTO, and delete removes a brand
 * by bid.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceBrandApi;
import com.drararix.pti.device.biz.core.brand.DeviceBrandService;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.domain.dto.brand.DeviceBrandDTO;
import com.drararix.pti.device.domain.request.brand.DeviceBrandDelRequest;
import com.drararix.pti.device.domain.request.brand.DeviceBrandSaveRequest;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备品牌
 */
@RestController
public class PtiDeviceBrandController implements PtiDeviceBrandApi {

    @Autowired
    private DeviceBrandService deviceBrandService;

    @Autowired
    private BeanMapStruct beanMapStruct;

    @Override
    public Response<DeviceBrandDTO> create( DeviceBrandSaveRequest request) {
        // Returns the brand the service creates as a DTO.
        return Response.success(deviceBrandService.create(beanMapStruct.transfer(request)));
    }

    @Override
    public Response<Boolean> update( DeviceBrandSaveRequest request) {
        // Uses the same request type as create and returns the service's boolean result unchanged.
        return Response.success(deviceBrandService.update(beanMapStruct.transfer(request)));
    }

    @Override
    public Response<List<DeviceBrandDTO>> list( Long cid) {
        // Returns every brand the service lists, each mapped to a DTO.
        return Response.success(beanMapStruct.transfer(deviceBrandService.list()));
    }

    @Override
    public Response<Boolean> delete( DeviceBrandDelRequest request) {
        // Deletes by the request's bid and returns the service's boolean result.
        return Response.success(deviceBrandService.delete(request.getBid()));
    }
}
