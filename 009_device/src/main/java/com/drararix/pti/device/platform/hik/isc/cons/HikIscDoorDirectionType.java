/*
 * Maps each door direction to the lowercase string value it carries, which getVal returns.
 */
package com.drararix.pti.device.platform.hik.isc.cons;

public enum  HikIscDoorDirectionType {

    /**
     * in 进，out 出
     */
    IN("in"), OUT("out");

    private String val;

    HikIscDoorDirectionType(String val) {
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
