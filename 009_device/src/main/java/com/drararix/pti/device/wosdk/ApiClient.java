/*
 * Builds Feign clients for the wosdk API, using a base path taken from Spring settings, the
 * registered interceptors, and Gson for both request bodies and responses. Callers register
 * interceptors with addAuthorization, pass signing values through setAuthApiKey, and then call
 * buildClient. Built clients share the same interceptor instances, so later setAuthApiKey calls
 * reach requests those clients make afterwards.
 */
package com.drararix.pti.device.wosdk;

import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.pti.device.wosdk.util.gson.GsonUtils;
import feign.Feign;
import feign.RequestInterceptor;
import feign.Util;
import feign.codec.Decoder;
import feign.codec.Encoder;
import org.springframework.context.ApplicationContext;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 宇泛开放平台 Feign 客户端构建：基础地址、鉴权拦截器、Gson 编解码
 */
public class ApiClient<T> {

    /**
     * Marker type that bounds buildClient's type parameter; client interfaces extend it.
     */
    public interface Api {
    }

    /**
     * 默认基础地址；设置 yufan.wo.base-url 可改指向
     */
    public static final String DEFAULT_BASE_PATH = "https://wo-api.uni-ubi.com";

    /**
     * LinkedHashMap keeps registration order, so interceptors reach Feign in the order they were
     * added; registering the same name again replaces the earlier interceptor.
     */
    private final Map<String, RequestInterceptor> apiAuthorizations = new LinkedHashMap<>();

    /**
     * Read once when the object is constructed; if no Spring context exists at that point, the
     * default is kept.
     */
    private String basePath = setting("yufan.wo.base-url", DEFAULT_BASE_PATH);

    public String getBasePath() {
        return basePath;
    }

    public ApiClient<T> setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public void addAuthorization(String authName, RequestInterceptor authorization) {
        apiAuthorizations.put(authName, authorization);
    }

    /**
     * 取 token 所需的签名参数，交给已登记的 TokenAuth
     */
    public void setAuthApiKey(String appKey, String timestamp, String sign) {
        // Only TokenAuth interceptors receive the key, timestamp and sign; interceptors of other
        // kinds are skipped.
        for (RequestInterceptor auth : apiAuthorizations.values()) {
            if (auth instanceof com.drararix.pti.device.wosdk.auth.TokenAuth) {
                ((com.drararix.pti.device.wosdk.auth.TokenAuth) auth).setApiKey(appKey, timestamp, sign);
            }
        }
    }

    public <A extends Api> A buildClient(Class<A> clientClass) {
        return buildClient(clientClass, basePath);
    }

    /**
     * 指定基础地址；aiot 地址可由设置 yufan.aiot.base-url 改指向
     */
    public <A extends Api> A buildClient(Class<A> clientClass, String url) {
        // A url equal to basePath is used directly; any other url can be overridden by
        // yufan.aiot.base-url. For example, with basePath A and url B, the target is B when the
        // setting is unset and C when it is set to C. A null url throws NullPointerException.
        String target = url.equals(basePath) ? url : setting("yufan.aiot.base-url", url);
        return Feign.builder()
                .encoder(encoder())
                .decoder(decoder())
                .requestInterceptors(apiAuthorizations.values())
                .target(clientClass, target);
    }

    private static Encoder encoder() {
        // Serializes with the declared body type, so generic request bodies keep their element
        // types in the JSON.
        return (object, bodyType, template) -> template.body(GsonUtils.getGson().toJson(object, bodyType));
    }

    private static Decoder decoder() {
        return (response, type) -> {
            // A response without a body decodes to null instead of failing.
            if (response.body() == null) {
                return null;
            }
            // The whole body is read as UTF-8 text, then Gson maps it onto the requested type.
            String body = Util.toString(response.body().asReader(StandardCharsets.UTF_8));
            return GsonUtils.getGson().fromJson(body, type);
        };
    }

    private static String setting(String key, String defaultValue) {
        ApplicationContext context = SpringContextUtil.getApplicationContext();
        // Without a Spring context, the default is returned; if the key is missing, getProperty
        // also returns the default.
        return context == null ? defaultValue : context.getEnvironment().getProperty(key, defaultValue);
    }
}
