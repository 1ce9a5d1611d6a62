/*
 * A Spring Cloud OpenFeign client for reading employee biometric data stored by the pti-device
 * service. It returns face data as a list, fingerprint data as a single record, bio data as a
 * list, and a paged view for the management page. Each method posts its own query request type as
 * a JSON body, so the shape of the filter differs per call.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.biodata.DevEmpBio4ManagementDto;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpBioDataDto;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFaceDto;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFpDto;
import com.drararix.pti.device.domain.request.biodata.DevEmpBioManageQueryRequest;
import com.drararix.pti.device.domain.request.biodata.DeviceEmpBioDataQueryRequest;
import com.drararix.pti.device.domain.request.biodata.DeviceEmpFaceQueryRequest;
import com.drararix.pti.device.domain.request.biodata.DeviceEmpFpQueryRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "BIO_DATA_API", tags = "BIO_DATA_API")
@FeignClient("pti-device")
public interface PtiDeviceBioDataApi {

    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "人脸数据-列表", notes = "人脸数据-列表")
    @PostMapping("/pti/device/biodata/empFaceList")
    Response<List<DeviceEmpFaceDto>> empFaceList(@RequestBody DeviceEmpFaceQueryRequest request);


    /**
     * Unlike the neighbouring list methods, getFp returns one DeviceEmpFpDto rather than a list.
     */
    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "指纹数据", notes = "指纹数据")
    @PostMapping("/pti/device/biodata/getFp")
    Response<DeviceEmpFpDto> getFp(@RequestBody DeviceEmpFpQueryRequest request);


    @ApiOperationSupport(order = 1, author = "dev")
    @ApiOperation(value = "BIO数据", notes = "BIO数据")
    @PostMapping("/pti/device/biodata/getBioData")
    Response<List<DeviceEmpBioDataDto>> getBioData(@RequestBody DeviceEmpBioDataQueryRequest request);


    /**
     * Returns a Page of DevEmpBio4ManagementDto built for the management page, instead of the
     * plain lists the other three methods return.
     */
    @ApiOperationSupport(order = 5, author = "dev")
    @ApiOperation(value = "BIO数据-管理页面查询", notes = "BIO数据-管理页面查询")
    @PostMapping("/pti/device/biodata/management/pageList")
    Response<Page<DevEmpBio4ManagementDto>> pageList4management(@RequestBody DevEmpBioManageQueryRequest request);

}
