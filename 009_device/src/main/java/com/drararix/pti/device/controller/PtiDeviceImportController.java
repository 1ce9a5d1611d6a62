/*
 * Exposes one endpoint that imports comparison photos for a customised client. It passes the
 * request unchanged to the injected facade implementation and returns that facade's Response.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceImportApi;
import com.drararix.pti.device.biz.facade.costom.NewHopeFacadeImpl;
import com.drararix.pti.device.domain.request.imp.ImportBioPhoto4NewHopeRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 新希望定制：导入比对照片
 */
@RestController
public class PtiDeviceImportController implements PtiDeviceImportApi {

    @Autowired
    private NewHopeFacadeImpl newHopeFacade;

    @Override
    public Response importBioPhoto4NewHope( ImportBioPhoto4NewHopeRequest request) {
        return newHopeFacade.importBioPhoto(request);
    }
}
