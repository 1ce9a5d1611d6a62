/*
 * Builds a proxied DeviceControllerApi client authenticated with the shared token from
 * TokenFetcher.
 */
package com.drararix.pti.device.wosdk.client;

import com.drararix.pti.device.wosdk.ApiClient;
import com.drararix.pti.device.wosdk.aop.CheckRemoteResultAop;
import com.drararix.pti.device.wosdk.api.DeviceControllerApi;
import com.drararix.pti.device.wosdk.auth.ApiKeyAuth;

import java.lang.reflect.Proxy;

public class UniUbiClient extends ApiClient {

    public UniUbiClient() {
    }

    public DeviceControllerApi DeviceClient() {
        // paramName "token" makes ApiKeyAuth call TokenFetcher.getToken on each request. That call
        // throws SdkException WO_EXP-1000 unless TokenFetcher.init has already run.
        this.addAuthorization("token", new ApiKeyAuth("header", "token"));
        final DeviceControllerApi deviceControllerApi = (DeviceControllerApi) this.buildClient(DeviceControllerApi.class);
        return (DeviceControllerApi) Proxy.newProxyInstance(UniUbiClient.class.getClassLoader(),
                new Class[]{DeviceControllerApi.class},
                new CheckRemoteResultAop(deviceControllerApi));
    }


}
