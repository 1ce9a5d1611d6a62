/*
 * Sends a JSON POST through the injected RestTemplate and returns the raw response body as a
 * string. It authenticates with an HTTP Basic header built by Base64-encoding the configured
 * authNo value.
 */
package com.drararix.pti.miniso.color.utils;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Base64;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class HttpUtil {

    @Resource
    private RestTemplate restTemplate;

    @Value("${miniso.authNo}")
    private String authNo;

    public String post(String url, String params){
        HttpHeaders requestHeaders = new HttpHeaders();

        Base64.Encoder encoder = Base64.getEncoder();
        // If the encoding step fails, the array stays empty and the header becomes just "Basic "
        // with no credentials. UTF-8 is a charset every JVM must support.
        byte[] textByte = new byte[0];
        try {
            textByte = authNo.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //编码
        String encoderStr = encoder.encodeToString(textByte);
        String base64 = "Basic " + encoderStr;
        requestHeaders.setContentType(MediaType.APPLICATION_JSON);
        requestHeaders.set("Authorization", base64);
        HttpEntity<String> requestEntity = new HttpEntity<String>(params, requestHeaders);
        // params is already a string, so serializing it again prints it wrapped in JSON quotes on
        // standard output.
        System.out.println("=====入参："+JSONObject.toJSONString(requestEntity.getBody()));
        ResponseEntity<String> response = restTemplate.exchange(url, HttpMethod.POST, requestEntity, String.class);

        // The body is returned unparsed and can be null when the response has no body.
        return response.getBody();
    }
}
