/*
 * Base class for ISC API clients. It holds the gateway host, artemis path, credentials and scheme,
 * all taken from Spring properties. Its two doPost helpers put scheme and full path into the map
 * the Artemis SDK expects, send a JSON POST, log the call and return the raw response string.
 * Subclasses parse that string and set up the SDK's global config.
 */
package com.drararix.pti.device.platform.hik.isc;

import com.hikvision.artemis.sdk.ArtemisHttpUtil;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.platform.hik.isc.cons.HikIscUriPath;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;

/**
 * 海康ISC -基类
 */
@Slf4j
public abstract class HikIscAbstractService implements HikIscUriPath {

    /**
     * Field injection fills these only after the bean is built, so no request may be sent from a
     * constructor.
     */
    @Value("${hik.isc.host}")
    protected String host;

    @Value("${hik.isc.artemis-path}")
    protected String artemisPath;

    @Value("${hik.isc.appkey}")
    protected String appkey;

    @Value("${hik.isc.appSecret}")
    protected String appSecret;

    /**
     * "https://" or "http://", as the platform is deployed.
     */
    @Value("${hik.isc.scheme:https://}")
    protected String scheme;

    /**
     * Sends queryParams in the SDK's query-parameter slot with an empty body, for calls whose
     * inputs go in the URL.
     */
    protected String doPost(String path, Map<String, String> queryParams) {
        String contentType;
        /*
         * STEP2:设置HTTP的header
         */
        contentType = "application/json";
        /*
         * STEP3:设置path，若无则填写null
         */
        Map<String, String> mapPath = new HashMap<String, String>(2) {
            {
                put(scheme, artemisPath + path); // 根据现场环境部署确认是http还是https
            }
        };
        /*
         * STEP4:发起POST请求
         */
        String result = ArtemisHttpUtil.doPostStringArtemis(mapPath, "", queryParams, null, contentType, null);
        log.info("海康ISC接口调用 hik_isc_interface_get uri: {} , inputParams: {} , response: {}", path, GsonUtil.toJson(queryParams), result);
        return result;
    }

    /**
     * Serializes body to JSON with Gson and sends it as the request body with no query parameters,
     * and that JSON string is what gets logged.
     */
    protected String doPost(String path, Object body) {
        String contentType;
        /*
         * STEP2:设置HTTP的header
         */
        contentType = "application/json";
        /*
         * STEP3:设置path，若无则填写null
         */
        Map<String, String> mapPath = new HashMap<String, String>(2) {
            {
                put(scheme, artemisPath + path); // 根据现场环境部署确认是http还是https
            }
        };
        /*
         * STEP4:发起POST请求
         */
        String params = GsonUtil.toJson(body);
        String result = ArtemisHttpUtil.doPostStringArtemis(mapPath, params, null, null, contentType, null);
        log.info("海康ISC接口调用 hik_isc_interface_post uri: {} , inputParams: {} , response: {}", path, params, result);
        return result;
    }

}
