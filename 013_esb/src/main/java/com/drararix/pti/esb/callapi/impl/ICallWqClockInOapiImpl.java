/*
 * Answers the sign-in calls through the open-api clock-in service, forwarding each request and
 * returning its response unchanged. It is registered only when esb-core.common.api-type is exactly
 * open-api. If that property holds some third value, neither this bean nor the inner one is
 * registered, so no ICallWqClockIn is available.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.callapi.ICallWqClockIn;
import com.drararix.pti.esb.oapi.impl.OApiClockInService;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.time.device.domain.request.signin.SimpleSignInRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "open-api")
public class ICallWqClockInOapiImpl implements ICallWqClockIn {

    @Autowired
    private OApiClockInService service;

    @Override
    public Response<String> simpleSignin(SimpleSignInRequest request) {
        return service.simpleSignin(request);
    }

    @Override
    public Response<Boolean> thirdImport(RecordImportRequest request) {
        return service.thirdImport(request);
    }
}
