package com.drararix.pti.waifu.third.model.mt.outcar;

import java.util.LinkedHashMap;

/**
 * One trip of an out-car apply, passed on to Meituan SQT as given.
 */
public class ScheduleInfo extends LinkedHashMap<String, Object> {
}
