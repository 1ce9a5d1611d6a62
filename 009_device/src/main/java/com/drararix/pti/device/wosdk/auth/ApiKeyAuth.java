/*
 * Feign request interceptor that adds a credential to each outgoing request. With location "query"
 * the stored apiKey goes in as a query parameter named paramName. With location "header" the value
 * goes in a header named "token". That header value comes from the static TokenFetcher when
 * paramName is "token", and otherwise from the CustomTokenFetcher given to the second constructor.
 */
package com.drararix.pti.device.wosdk.auth;

import com.drararix.pti.device.wosdk.auth.authToken.CustomTokenFetcher;
import com.drararix.pti.device.wosdk.auth.authToken.TokenFetcher;

import feign.RequestInterceptor;
import feign.RequestTemplate;

public class ApiKeyAuth implements RequestInterceptor {
    private final String location;
    private final String paramName;

    private CustomTokenFetcher customTokenImpl;

    private String apiKey;

    public ApiKeyAuth(String location, String paramName) {
        this.location = location;
        this.paramName = paramName;
    }

    /**
     * paramName is set to location, so new ApiKeyAuth("header", impl) has paramName "header". That
     * is not "token", so apply takes the custom-fetcher branch.
     */
    public ApiKeyAuth(String location, CustomTokenFetcher customTokenImpl) {
        this.location = location;
        this.paramName = location;
        this.customTokenImpl = customTokenImpl;
    }

    public String getLocation() {
        return location;
    }

    public String getParamName() {
        return paramName;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void apply(RequestTemplate template) {

        if ("query".equals(location)) {
            template.query(paramName, this.apiKey);
        } else if ("header".equals(location)) {
            if ("token".equals(paramName)){
                template.header("token", TokenFetcher.getToken());
            }else {//custom
                template.header("token", customTokenImpl.getToken());
            }
        }

    }
}
