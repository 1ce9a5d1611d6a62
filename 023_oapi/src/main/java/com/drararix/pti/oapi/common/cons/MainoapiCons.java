/*
 * Holds the service name Feign clients use to find their target.
 */
package com.drararix.pti.oapi.common.cons;

public interface MainoapiCons {
    String ServiceName = "pti-oapi";
}
