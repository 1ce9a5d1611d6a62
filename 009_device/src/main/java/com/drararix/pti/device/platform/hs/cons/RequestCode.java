/*
 * Request codes named exactly as their strings. getCode matches a string case-sensitively against
 * those names and returns null for blank or unknown input.
 */
package com.drararix.pti.device.platform.hs.cons;

import com.drararix.commons.lang.Argument;

public enum RequestCode {

    receive_cmd,
    realtime_glog,
    realtime_enroll_data,
    send_cmd_result,
    ;

    public static RequestCode getCode(String val) {
        if (Argument.isBlank(val)) {
            return null;
        }
        for (RequestCode item : values()) {
            if (item.name().equals(val)) {
                return item;
            }
        }

        return null;
    }
}
