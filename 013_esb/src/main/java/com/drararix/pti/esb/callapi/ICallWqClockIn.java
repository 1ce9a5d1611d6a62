/*
 * Declares the sign-in calls the bus makes: a single sign-in that answers with a string, and a
 * record import that answers with a boolean.
 */
package com.drararix.pti.esb.callapi;

import com.drararix.commons.web.response.Response;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.time.device.domain.request.signin.SimpleSignInRequest;

public interface ICallWqClockIn {
    Response<String> simpleSignin(SimpleSignInRequest request);
    Response<Boolean> thirdImport(RecordImportRequest request);
}
