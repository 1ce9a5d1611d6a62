// Stand-in for the maker's library class com.drararix.microservice.feign.ribbon.MicroDiscoveryClient: called members only, written from the callers; asks Spring Cloud's DiscoveryClient.
package com.drararix.microservice.feign.ribbon;

import java.util.List;

import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.stereotype.Component;

@Component
public class MicroDiscoveryClient {

    private final DiscoveryClient discoveryClient;

    public MicroDiscoveryClient(DiscoveryClient discoveryClient) {
        this.discoveryClient = discoveryClient;
    }

    /** The registered instances of a service. */
    public List<ServiceInstance> getInstances(String serviceId) {
        return discoveryClient.getInstances(serviceId);
    }
}
