/*
 * Request type for the Dahua ICC gateway that passes the URL, the HTTP method, the auth flag and
 * an optional body straight to the SDK base request.
 */
package com.drararix.pti.device.platform.dahua.common;

import com.dahuatech.hutool.http.Method;
import com.dahuatech.icc.exception.ClientException;
import com.dahuatech.icc.oauth.http.AbstractIccRequest;

public class DahuaIccRequest extends AbstractIccRequest<DahuaResponse> {


    public DahuaIccRequest(String url, Method method) throws ClientException {
        super(url, method);
    }

    public DahuaIccRequest(String url, Method method, boolean needAuth) throws ClientException {
        super(url, method, needAuth);
    }

    public DahuaIccRequest(String url, Method method, boolean needAuth, String body) throws ClientException {
        super(url, method, needAuth, body);
    }

    /**
     * Ties the responses of every request built here to DahuaResponse, matching the generic type
     * argument.
     */
    @Override
    public Class<DahuaResponse> getResponseClass() {
        return DahuaResponse.class;
    }
}
