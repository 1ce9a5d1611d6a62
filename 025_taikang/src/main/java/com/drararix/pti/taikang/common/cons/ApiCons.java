/*
 * Holds the service name that Feign clients use to locate the remote service.
 */
package com.drararix.pti.taikang.common.cons;

/**
 * API constants
 */
public interface ApiCons {

    String ServiceName = "pti-sina";

}
