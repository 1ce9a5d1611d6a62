/*
 * Sends form-encoded HTTP calls through RestTemplate to endpoints configured in OKRConfig,
 * choosing each endpoint by the value of an ApiNameEnum. post and get resolve the URL and build
 * the headers, and request performs the exchange and returns the parsed OKRResultBO body. A
 * GET_TOKEN post authenticates with appid and appkey form fields. Every other call first calls the
 * subclass's getToken and sends the result in a "token" header, so each such call costs an extra
 * token request.
 */
package com.drararix.pti.wechat.work.okr;

import com.drararix.commons.ex.BizException;
import com.drararix.pti.wechat.work.okr.bo.OKRApi;
import com.drararix.pti.wechat.work.okr.bo.OKRResultBO;
import com.drararix.pti.wechat.work.okr.cons.ApiNameEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service
public abstract class OKRApiBaseService {

    private static final Logger log = LoggerFactory.getLogger(OKRApiBaseService.class);

    @Autowired
    private OKRConfig okrConfig;

    @Autowired
    private RestTemplate restTemplate;

    /**
     * When headers is null, a form-encoded content type is supplied. When headers are passed in,
     * they are used exactly as given. The returned value is the response body as deserialized into
     * OKRResultBO.
     */
    protected OKRResultBO request(String url, HttpHeaders headers, HttpMethod httpMethod, MultiValueMap<String, String> params) {
        if (headers == null) {
            headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        }
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity(params, headers);
        ResponseEntity<OKRResultBO> response = restTemplate.exchange(url, httpMethod, requestEntity, OKRResultBO.class);
        return response.getBody();
    }

    protected OKRResultBO post(ApiNameEnum apiNameEnum, MultiValueMap<String, String> params) {
        // The config map is keyed by the enum's value string. An API with no entry fails with
        // BizException before any HTTP call is made.
        OKRApi okrApi = okrConfig.getApi().get(apiNameEnum.getValue());
        if (okrApi == null) {
            throw new BizException("未配置api接口信息！api名称: " + apiNameEnum.getValue());
        }
        // Host and path are trimmed and joined with no separator added, so host "a.b " and url "
        // /x" give "a.b/x".
        String fullUrl = okrApi.getHost().trim() + okrApi.getUrl().trim();

        HttpHeaders headers = new HttpHeaders();
        headers.setContentType((MediaType.APPLICATION_FORM_URLENCODED));

        // For GET_TOKEN, any params the caller passed are discarded and replaced by the configured
        // appid and appkey. This branch is also what keeps getToken from calling itself.
        if (apiNameEnum == ApiNameEnum.GET_TOKEN) {
            params = new LinkedMultiValueMap<>();
            params.add("appid", okrApi.getAppId());
            params.add("appkey", okrApi.getAppKey());
        } else {
            // A fresh token is fetched on every call; nothing here caches it.
            headers.set("token", getToken());
        }
        return request(fullUrl, headers, HttpMethod.POST, params);
    }

    protected OKRResultBO get(ApiNameEnum apiNameEnum) {
        OKRApi okrApi = okrConfig.getApi().get(apiNameEnum.getValue());
        if (okrApi == null) {
            throw new BizException("未配置api接口信息！api名称: " + apiNameEnum.getValue());
        }
        HttpHeaders headers = new HttpHeaders();
        // get sends only the token header, with no content type and no body. request does not
        // replace these headers because they are not null.
        headers.set("token", getToken());
        HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity(null, headers);

        return request(okrApi.getHost().trim() + okrApi.getUrl().trim(), headers,  HttpMethod.GET,null);
    }

    /**
     * Implementations must obtain the token without taking the non-token branch of post or get,
     * since those branches call getToken again.
     */
    protected abstract String getToken();
}
