/*
 * Answers the sign-in calls by passing each request unchanged to the time-device SignInApi and
 * returning its response as is. This is the default bean: it is registered when
 * esb-core.common.api-type is inner-api or is not set at all.
 */
package com.drararix.pti.esb.callapi.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.callapi.ICallWqClockIn;
import com.drararix.time.device.api.SignInApi;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.time.device.domain.request.signin.SimpleSignInRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Service;

@Service
@ConditionalOnProperty(value = "esb-core.common.api-type", havingValue = "inner-api", matchIfMissing = true)
public class ICallWqClockInInnerImpl implements ICallWqClockIn {

    /**
     * The only dependency; both methods call through it without adding any checks.
     */
    @Autowired
    private SignInApi signinApi;
    @Override
    public Response<String> simpleSignin(SimpleSignInRequest request) {
        return signinApi.simpleSignin(request);
    }

    @Override
    public Response<Boolean> thirdImport(RecordImportRequest request) {
        return signinApi.thirdImport(request);
    }
}
