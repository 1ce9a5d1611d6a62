/*
 * Holds the service name as an interface constant, implicitly public, static and final.
 */
package com.drararix.pti.oapi.commons.cons;

public interface OapiCons {

    String ServiceName = "pti-oapi";

}
