/*
 * Accepts a customised sign-in request and passes it whole to IDeviceCoreFacade.signIn4custom. The
 * endpoint answers success once that call completes, so a failure reaches the caller only as a
 * thrown exception.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceCustomApi;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.domain.request.signin.DeviceSignInCustomRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定制打卡
 */
@RestController
public class PtiDeviceCustomController implements PtiDeviceCustomApi {

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    @Override
    public Response customSignIn( DeviceSignInCustomRequest request) {
        deviceCoreFacade.signIn4custom(request);
        return Response.success();
    }
}
