/*
 * Supplies the device module's status code, a numeric code plus a description string, to any code
 * that reads status through the shared IStatusCode getters.
 */
package com.drararix.pti.device.commons.cons;

import com.drararix.commons.cons.IStatusCode;

public enum DeviceStatusCode implements IStatusCode {
    S_999(999, "page_err_msg");
    private int code;
    private String desc;

    DeviceStatusCode(int code, String description) {
        this.code = code;
        this.desc = description;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }
}
