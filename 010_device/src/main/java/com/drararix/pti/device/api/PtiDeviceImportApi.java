/*
 * Declares a one-method OpenFeign client for a customer-specific import on the pti-device service.
 * It posts the import request as a JSON body to load face photos, and the outcome comes back in
 * the shared Response wrapper.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.request.imp.ImportBioPhoto4NewHopeRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "定制化导入模块接口", tags = "定制化导入模块接口")
@FeignClient(value = "pti-device")
public interface PtiDeviceImportApi {

    @ApiOperationSupport(order = 1, author = "jdoe")
    @ApiOperation(value = "导入新希望人脸接口", notes = "导入新希望人脸接口")
    @PostMapping("/pti/device/import/importBioPhoto4NewHope")
    Response importBioPhoto4NewHope(@RequestBody ImportBioPhoto4NewHopeRequest request);
}
