/*
 * Builds Feign API clients whose requests carry a "token" header taken from a caller-supplied
 * CustomTokenFetcher. Each client is wrapped in a JDK dynamic proxy whose handler is
 * CheckRemoteResultAop. Every factory method follows the same order: add an ApiKeyAuth under the
 * key "token", build the client from the interface, then create the proxy over that interface with
 * UniUbiClient's class loader. The header path in ApiKeyAuth does not go through TokenFetcher, so
 * the token comes only from the supplied fetcher.
 */
package com.drararix.pti.device.wosdk.client;

import com.drararix.pti.device.wosdk.ApiClient;
import com.drararix.pti.device.wosdk.aop.CheckRemoteResultAop;
import com.drararix.pti.device.wosdk.api.CallbackControllerApi;
import com.drararix.pti.device.wosdk.api.DeviceControllerApi;
import com.drararix.pti.device.wosdk.api.FaceControllerApi;
import com.drararix.pti.device.wosdk.api.PersonControllerApi;
import com.drararix.pti.device.wosdk.auth.ApiKeyAuth;
import com.drararix.pti.device.wosdk.auth.authToken.CustomTokenFetcher;

import java.lang.reflect.Proxy;

public class CustomTokenClient extends ApiClient {

   /**
    * Shared by every ApiKeyAuth this client creates. Its getToken is called each time a request is
    * intercepted, so it may return a refreshed token on each call.
    */
   private CustomTokenFetcher customTokenImpl ;

    public CustomTokenClient(CustomTokenFetcher customTokenImpl) {
        this.customTokenImpl = customTokenImpl;
    }

    public DeviceControllerApi DeviceClient() {
        // The two-argument ApiKeyAuth constructor sets paramName to "header", which routes apply
        // to customTokenImpl rather than to TokenFetcher.
        this.addAuthorization("token", new ApiKeyAuth("header", customTokenImpl));
        final DeviceControllerApi deviceControllerApi = (DeviceControllerApi) this.buildClient(DeviceControllerApi.class);
        return (DeviceControllerApi) Proxy.newProxyInstance(UniUbiClient.class.getClassLoader(),
                new Class[]{DeviceControllerApi.class},
                new CheckRemoteResultAop(deviceControllerApi));
    }

    public PersonControllerApi PersonClient() {
        this.addAuthorization("token", new ApiKeyAuth("header", customTokenImpl));
        final PersonControllerApi personControllerApi = (PersonControllerApi) this.buildClient(PersonControllerApi.class);
        return (PersonControllerApi) Proxy.newProxyInstance(UniUbiClient.class.getClassLoader(),
                new Class[]{PersonControllerApi.class},
                new CheckRemoteResultAop(personControllerApi));
    }

    public FaceControllerApi FaceClient() {
        this.addAuthorization("token", new ApiKeyAuth("header", customTokenImpl));
        final FaceControllerApi faceControllerApi = (FaceControllerApi) this.buildClient(FaceControllerApi.class);
        return (FaceControllerApi) Proxy.newProxyInstance(UniUbiClient.class.getClassLoader(),
                new Class[]{FaceControllerApi.class},
                new CheckRemoteResultAop(faceControllerApi));
    }

    public FaceControllerApi AiotFaceClient() {
        this.addAuthorization("token", new ApiKeyAuth("header", customTokenImpl));
        // The second argument to buildClient is a fixed base address, so this face client is built
        // for a different host than FaceClient.
        final FaceControllerApi faceControllerApi = (FaceControllerApi) this.buildClient(FaceControllerApi.class, "https://uface.aiot.uni-ubi.com/");
        return (FaceControllerApi) Proxy.newProxyInstance(UniUbiClient.class.getClassLoader(),
                new Class[]{FaceControllerApi.class},
                new CheckRemoteResultAop(faceControllerApi));
    }

    public CallbackControllerApi CallbackClient() {
        this.addAuthorization("token", new ApiKeyAuth("header", customTokenImpl));
        final CallbackControllerApi callbackControllerApi = (CallbackControllerApi) this.buildClient(CallbackControllerApi.class);
        return (CallbackControllerApi) Proxy.newProxyInstance(UniUbiClient.class.getClassLoader(),
                new Class[]{CallbackControllerApi.class},
                new CheckRemoteResultAop(callbackControllerApi));
    }

    /**
     * clazz must be an interface, because Proxy.newProxyInstance rejects classes with
     * IllegalArgumentException. The casts to T are unchecked.
     */
    public <T> T getClient(Class<T> clazz) {
        this.addAuthorization("token", new ApiKeyAuth("header", customTokenImpl));
        final T api = (T) this.buildClient(clazz);
        return (T) Proxy.newProxyInstance(UniUbiClient.class.getClassLoader(),
                new Class[]{clazz},
                new CheckRemoteResultAop(api));
    }
}
