/*
 * Holds the name string of the pti-websocket service as a shared constant.
 */
package com.drararix.pti.ws.biz.cons;

public interface ServiceName {

    String PTI_WEBSOCKET = "pti-websocket";


}
