/*
 * Builds Redis key strings for devices. Every key starts with the DEVICE prefix, followed by
 * colon-separated segments.
 */
package com.drararix.pti.id.induction.cons;

/**
 * @Description redis key
 **/
public interface RedisKey {

    String DEVICE = "pti:id-induction:device";

    static String genKey4Device(String devNo) {
        return DEVICE + ":" + devNo;
    }

    /**
     * For devNo "A1" this yields "pti:id-induction:device:online:A1".
     */
    static String genKey4DeviceOnline(String devNo) {
        return DEVICE + ":online:" + devNo;
    }

    static String genKey4DeviceConnect(String devNo) {
        return DEVICE + ":connect:" + devNo;
    }
}
