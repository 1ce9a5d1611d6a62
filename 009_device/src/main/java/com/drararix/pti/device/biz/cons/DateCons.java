/*
 * Holds the shared date-time text pattern: four-digit year, 24-hour clock, seconds precision.
 */
package com.drararix.pti.device.biz.cons;

public interface DateCons {

    String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

}
