package com.drararix.pti.pickup.commons.cons;

/**
 * 项目名称
 */
public class ServiceNameCons {
    /**
     * 本项目应用名称
     */
    public final static String SERVICE_NAME = "pti-pickup";
}
