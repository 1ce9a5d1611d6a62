/*
 * Base for ZhenDi message types: holds a string key/value map that subclasses fill, plus helpers
 * that parse the device's date strings. This class never assigns data, so it must be set before
 * addData is called, or put throws NullPointerException. Parse failures from either helper are
 * rethrown as BizException carrying the original message.
 */
package com.drararix.pti.ws.zhendi.message;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.ws.zhendi.cons.ZhenDiCons;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.Map;

public abstract class ZhenDiAbstract implements ZhenDiCons {

    /**
     * 数据
     */
    public Map<String, String> data;

    public abstract void init();

    public ZhenDiAbstract addData(String key, String val) {
        // A blank key or value is dropped silently rather than stored, and the instance is still
        // returned so chained calls go on.
        if (Argument.isBlank(key) || Argument.isBlank(val)) {
            return this;
        }
        data.put(key, val);
        return this;
    }

    /**
     * 解析时间（格式：2011-4-03-T03:05:32Z）
     * @param dateStr
     * @return
     */
    public Date parseDate(String dateStr) {
        // A new formatter is made on each call because SimpleDateFormat keeps mutable state; the
        // single "M" accepts both one-digit and two-digit months.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd-'T'HH:mm:ss'Z'");
        try {
            return sdf.parse(dateStr);
        } catch (Exception e) {
            throw new BizException(e.getMessage());
        }
    }

    /**
     * 解析日期时间
     * @param dateStr
     * @return
     */
    public LocalDateTime parseDate2LocalDateTime(String dateStr) {
        try {
            // DATE_TIME_FORMAT comes from ZhenDiCons.
            return LocalDateTime.parse(dateStr, DATE_TIME_FORMAT);
        } catch (Exception e) {
            throw new BizException(e.getMessage());
        }
    }

}
