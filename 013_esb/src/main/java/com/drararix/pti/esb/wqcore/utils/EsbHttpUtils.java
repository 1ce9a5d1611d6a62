/*
 * Spring component that posts a body through one RestTemplate and returns the whole
 * ResponseEntity, with its status and headers.
 */
package com.drararix.pti.esb.wqcore.utils;

import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * JSON POSTs to the HR open API.
 */
@Component
public class EsbHttpUtils {

    /**
     * Built once per bean with default settings, so no timeouts or interceptors are configured
     * here.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    public <T> ResponseEntity<T> postForEntity(String url, Object body, Class<T> responseType) {
        return restTemplate.postForEntity(url, body, responseType);
    }
}
