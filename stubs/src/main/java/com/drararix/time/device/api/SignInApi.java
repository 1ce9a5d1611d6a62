// Stand-in for the maker's remote-service interface com.drararix.time.device.api.SignInApi: called members only, written from the callers.
package com.drararix.time.device.api;

import com.drararix.commons.web.response.Response;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.time.device.domain.request.signin.SimpleSignInRequest;

/**
 * Clock-ins sent to the time service.
 */
public interface SignInApi {

    /**
     * Imports clock-ins from a third party.
     */
    Response<Boolean> thirdImport(RecordImportRequest request);

    /**
     * One clock-in of one employee; the data is the new record's bid.
     */
    Response<String> simpleSignin(SimpleSignInRequest request);
}
