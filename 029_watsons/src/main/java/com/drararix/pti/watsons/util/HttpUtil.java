/*
 * Sends HTTP GET and POST requests and returns the response body as a string. Each public entry
 * point builds a request: a JSON body, a URL-encoded form or a bare GET. It passes that request,
 * with optional extra headers, to executeHttpRequest. That method creates a fresh client, sends
 * the request and closes the client before returning. Only a 200 status yields a body. Any other
 * status becomes a BizException, and I/O failures propagate as IOException.
 */
package com.drararix.pti.watsons.util;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.ex.BizException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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

public class HttpUtil {
    private static final Logger log = LoggerFactory.getLogger(HttpUtil.class);
    /**
     * Returns true when "http" occurs anywhere in param, not only at its start, so "see http docs"
     * also gives true. A null param throws NullPointerException.
     */
    public static Boolean isHttp(String param) {
        if (param.indexOf("http") != -1 || param.indexOf("https") != -1) {
            return true;
        }
        return false;
    }

    /**
     * post请求传输json参数
     *
     * @param url url地址
     * @param jsonParam 参数
     * @return response
     */
    public static String postUrlAsJson(String url, Object jsonParam, Map<String,String> reqHeader,String encode) throws IOException {
        // The body is encoded with encode, but the response is decoded separately in
        // executeHttpRequest and does not use this argument.
        HttpPost httpPost = getHttpPostJson(url, jsonParam, encode);
        return executeHttpRequest(httpPost, reqHeader);
    }


    /**
     * 获取httpPost实例
     *
     * @param url url地址
     * @param jsonParam 参数
     * @param encode 字符编码
     */
    private static HttpPost getHttpPostJson(String url, Object jsonParam, String encode){

        // When jsonParam is null the block below is skipped, so the POST goes out with no body at
        // all rather than a JSON "null".
        HttpPost httpPost = new HttpPost(url);
        // 设置参数
        if (jsonParam != null) {
            // The serialized JSON is logged in full at info level before it is sent.
            String json = JSON.toJSONString(jsonParam);
            log.info("jsonParam: {}", json);
            // The same charset name encodes the body bytes and is also set as the Content-Encoding
            // value.
            StringEntity stringEntity = new StringEntity(json,encode);
            stringEntity.setContentEncoding(encode);
            stringEntity.setContentType("application/json");
            httpPost.setEntity(stringEntity);
        }
        return httpPost;
    }

    private static String executeHttpRequest(HttpUriRequest request,Map<String,String> reqHeader) throws IOException {
        // A new client is built for every call and closed in the finally block, so no connections
        // or cookies carry over between requests.
        CloseableHttpClient httpClient = null;
        String result = null;
        try {
            //创建一个httpclient对象
            HttpClientBuilder httpClientBuilder = HttpClients.custom();
            httpClientBuilder.setUserAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.90 Safari/537.36");
            httpClient = httpClientBuilder.build();
            // Caller headers are added on top of what the request already carries, in the map's
            // iteration order; a null map sends only the defaults.
            if(reqHeader!=null){
                Iterator iterator = reqHeader.keySet().iterator();
                while (iterator.hasNext()){
                    String key = (String)iterator.next();
                    request.addHeader(key,reqHeader.get(key));
                }
            }
            //执行请求
            HttpResponse response = httpClient.execute(request);
            //判断返回状态是否为200
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // The body is decoded with the charset the response declares, not with the encode
                // argument.
                result = EntityUtils.toString(response.getEntity());
            } else {
                throw new BizException("接口调用失败,状态码 = {" + response.getStatusLine().getStatusCode() + "},请检查配置是否正确");
            }
        } finally {
            if (httpClient != null) {
                httpClient.close();
            }
        }
        return result;
    }


    /**
     * post请求：
     *
     * @param url url地址
     * @param params 参数
     * @return response
     */
    public static String postUrl(String url, Map<String, Object> params, Map<String,String> reqHeader,String encode) throws IOException {
        // Builds a form-encoded POST from params and sends it through the same execution path as
        // the JSON variant.
        HttpPost httpPost = getHttpPost(url, params, encode);
        return executeHttpRequest(httpPost, reqHeader);
    }

    /**
     * 获取httpPost实例
     *
     * @param url url地址
     * @param params 参数
     * @param encode 字符编码
     * @throws UnsupportedEncodingException
     */
    private static HttpPost getHttpPost(String url, Map<String, Object> params, String encode) throws UnsupportedEncodingException {
        HttpPost httpPost = new HttpPost(url);
        // 设置参数
        if (params != null) {
            // Each value is converted with toString, so every value in params must be non-null.
            // Field order follows the map's iteration order, e.g. an ordered {a=1, b=x} is sent as
            // a=1&b=x.
            List<NameValuePair> list = new ArrayList<>();
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String name = iterator.next();
                list.add(new BasicNameValuePair(name, params.get(name).toString()));
            }
            // encode is used to percent-encode names and values and is named as the charset of the
            // form body.
            UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(list, encode);
            httpPost.setEntity(urlEncodedFormEntity);
        }
        return httpPost;
    }



    /**
     * Any query parameters must already be encoded into url; encode plays no part in building the
     * GET.
     */
    public static String getUrl(String url, Map<String,String> reqHeader, String encode) throws IOException {
        HttpGet httpGet = getHttpGet(url, encode);
        return executeHttpRequest(httpGet, reqHeader);
    }


    private static HttpGet getHttpGet(String url, String encode) throws UnsupportedEncodingException {
        return new HttpGet(url);
    }



}
