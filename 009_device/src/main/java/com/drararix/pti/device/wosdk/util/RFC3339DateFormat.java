/*
 * Fixes SimpleDateFormat's pattern to millisecond timestamps with an ISO offset, such as Z or
 * +08:00.
 */
package com.drararix.pti.device.wosdk.util;

import java.text.SimpleDateFormat;

/**
 * RFC 3339 日期格式（带毫秒与时区）
 */
public class RFC3339DateFormat extends SimpleDateFormat {

    public RFC3339DateFormat() {
        super("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    }
}
