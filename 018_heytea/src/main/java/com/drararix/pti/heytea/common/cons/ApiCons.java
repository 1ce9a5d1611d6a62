/*
 * Holds the service name that EventApi's Feign client is bound to.
 */
package com.drararix.pti.heytea.common.cons;

public interface ApiCons {

    String ServiceName = "pti-heytea";
}
