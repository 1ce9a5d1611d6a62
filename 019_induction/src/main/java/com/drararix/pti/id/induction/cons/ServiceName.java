package com.drararix.pti.id.induction.cons;

/**
 * @Description 服务
 **/
public interface ServiceName {

    /**
     * service name
     */
    String SERVICE_NAME = "pti-id-induction";
}
