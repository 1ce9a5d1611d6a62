/*
 * Holds the service name that the Feign client interfaces call.
 */
package com.drararix.pti.watsons.commons.cons;

public interface OapiCons {

    String ServiceName = "pti-watsons";

}
