/*
 * Returns the image storage domain held by CompanyService, wrapped in a success response.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceStorageApi;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.domain.request.storage.DeviceStorageRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 存储域名
 */
@RestController
public class PtiDeviceStorageController implements PtiDeviceStorageApi {

    @Autowired
    private CompanyService companyService;

    @Override
    public Response<String> getDomain( DeviceStorageRequest request) {
        // The request is never read, so every caller gets the same domain whatever its fields
        // hold.
        return Response.success(companyService.getImageDomain());
    }
}
