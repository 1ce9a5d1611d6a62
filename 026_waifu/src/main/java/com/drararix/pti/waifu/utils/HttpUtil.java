/*
 * Static HTTP helpers built on Apache HttpClient. Each public method builds a GET or a POST with a
 * JSON body or a URL-encoded form, then passes it to executeHttpRequest. That method creates a new
 * client with a fixed browser User-Agent, adds the caller's headers, executes the request and
 * returns the body as a string. Any status other than 200 becomes a BizException, and the client
 * is closed on every path.
 */
package com.drararix.pti.waifu.utils;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.ex.BizException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class HttpUtil {
    private static final Logger log = LoggerFactory.getLogger(HttpUtil.class);

    /**
     * True when param contains "http" anywhere. "https" is matched by the first test, and strings
     * such as "xhttpy" also match.
     */
    public static Boolean isHttp(String param) {
        return (param.indexOf("http") != -1 || param.indexOf("https") != -1);
    }

    public static String postUrlAsJson(String url, Object params, Map<String, String> reqHeader, String encode) throws IOException {
        HttpPost httpPost = getHttpPostJson(url, params, encode);
        return executeHttpRequest(httpPost, reqHeader);
    }

    /**
     * A null params sends no body. Otherwise params is serialized with fastjson, and encode sets
     * both the body charset and the Content-Encoding header.
     */
    private static HttpPost getHttpPostJson(String url, Object params, String encode) {
        HttpPost httpPost = new HttpPost(url);
        if (params != null) {
            String jsonParam = JSON.toJSONString(params);
            // The full JSON request body is logged at info level.
            log.info("jsonParam: {}", jsonParam);
            StringEntity entity = new StringEntity(jsonParam, encode);
            entity.setContentEncoding(encode);
            entity.setContentType("application/json");
            httpPost.setEntity(entity);
        }
        return httpPost;
    }

    /**
     * A new client is built and closed on every call, so no connections are reused between
     * requests.
     */
    private static String executeHttpRequest(HttpUriRequest request, Map<String, String> reqHeader) throws IOException {
        CloseableHttpClient client = null;
        String result = null;
        try {
            // 2 创建HttpClient
            HttpClientBuilder builder = HttpClients.custom();
            builder.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.90 Safari/537.36");
            client = builder.build();
            if (reqHeader != null) {
                Iterator iterator = reqHeader.keySet().iterator();
                while (iterator.hasNext()) {
                    String name = (String) iterator.next();
                    // addHeader appends, so a header the request already has is sent twice rather
                    // than replaced.
                    request.addHeader(name, reqHeader.get(name));
                }
            }
            // 3 执行请求 获取响应
            HttpResponse response = client.execute(request);
            // 4. 解析返回
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new BizException("接口调用失败,状态码 = {"+response.getStatusLine().getStatusCode()+"},请检查配置是否正确");
            }
            // The body is decoded with the charset the response declares, or the library default
            // when none is declared.
            result = EntityUtils.toString(response.getEntity());
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return result;
    }



    public static String postUrl(String url, Map<String, Object> params, Map<String, String> reqHeader, String encode) throws IOException {
        HttpPost httpPost = getHttpPost(url, params, encode);
        return executeHttpRequest(httpPost, reqHeader);
    }

    private static HttpPost getHttpPost(String url, Map<String, Object> params, String encode) throws UnsupportedEncodingException {
        HttpPost httpPost = new HttpPost(url);
        if (params != null) {
            List<NameValuePair> form = new ArrayList<NameValuePair>();
            Iterator iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                // Each value is sent as its toString(), so a null value throws
                // NullPointerException.
                form.add(new BasicNameValuePair(name, params.get(name).toString()));
            }
            // encode is the charset used to URL-encode the form fields.
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(form, encode);
            httpPost.setEntity(entity);
        }
        return httpPost;
    }

    public static String getUrl(String url, Map<String, String> reqHeader, String encode) throws IOException {
        HttpGet httpGet = getHttpGet(url, encode);
        return executeHttpRequest(httpGet, reqHeader);
    }

    /**
     * Builds a plain GET with no body, so any query string must already be in url.
     */
    private static HttpGet getHttpGet(String url, String encode) throws UnsupportedEncodingException {
        return new HttpGet(url);
    }

}
