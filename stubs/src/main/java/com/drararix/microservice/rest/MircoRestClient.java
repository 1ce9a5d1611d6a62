// Stand-in for the maker's library class com.drararix.microservice.rest.MircoRestClient: called members only, written from the callers; posts JSON with RestTemplate and reads the answer with Jackson.
package com.drararix.microservice.rest;

import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * POSTs a request as JSON to host + path. The host is a base URL ({@code http://...}) or the
 * name of a service, which is resolved to its first instance by the DiscoveryClient.
 */
@Component
public class MircoRestClient {

    private final RestTemplate restTemplate = new RestTemplate();
    private final ObjectMapper mapper;
    private final DiscoveryClient discoveryClient;

    public MircoRestClient(ObjectProvider<ObjectMapper> objectMapper, DiscoveryClient discoveryClient) {
        this.mapper = objectMapper.getIfAvailable(() -> new ObjectMapper().findAndRegisterModules())
                .copy().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        this.discoveryClient = discoveryClient;
    }

    public <T> T postForObject(String host, String path, Object request, TypeReference<T> type) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            String body = restTemplate.postForObject(baseUrl(host) + path,
                    new HttpEntity<>(mapper.writeValueAsString(request), headers), String.class);
            return body == null ? null : mapper.readValue(body, type);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException("JSON of " + host + path + " cannot be read or written", e);
        }
    }

    private String baseUrl(String host) {
        if (host.startsWith("http://") || host.startsWith("https://")) {
            return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        }
        List<ServiceInstance> instances = discoveryClient.getInstances(host);
        return instances.isEmpty() ? "http://" + host : instances.get(0).getUri().toString();
    }
}
