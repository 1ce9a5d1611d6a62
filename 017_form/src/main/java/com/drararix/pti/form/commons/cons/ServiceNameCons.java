/*
 * Holds the service name that the Feign client sends its calls to.
 */
package com.drararix.pti.form.commons.cons;

public class ServiceNameCons {
    /**
     * feign调用的服务名
     */
    public static final String SERVICE_NAME = "pti-taikang";
}
