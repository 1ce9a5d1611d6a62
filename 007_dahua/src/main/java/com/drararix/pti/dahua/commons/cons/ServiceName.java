/*
 * Holds the service name that both Feign clients use to find the remote service.
 */
package com.drararix.pti.dahua.commons.cons;

public interface ServiceName {
    String PTI_DAHUA="pti-dahua";
}
