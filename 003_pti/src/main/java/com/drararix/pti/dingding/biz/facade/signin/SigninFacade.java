/*
 * Declares sign-in operations: a simple sign-in that returns a String result, and a record import
 * that returns a Boolean and may throw any exception.
 */
package com.drararix.pti.dingding.biz.facade.signin;

import com.drararix.commons.web.response.Response;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.time.device.domain.request.signin.SimpleSignInRequest;

public interface SigninFacade {
    Response<String> signin(SimpleSignInRequest req);

    Response<Boolean> signinddtowq(RecordImportRequest recordImportRequest)throws Exception;
}
