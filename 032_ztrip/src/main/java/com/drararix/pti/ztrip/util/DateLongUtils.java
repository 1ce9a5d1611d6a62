package com.drararix.pti.ztrip.util;

import java.util.Date;

public class DateLongUtils {

    /**
     * date转毫秒值
     * @param date 传入的日期
     * @return 毫秒值字符串
     */
    public static  String geDateToLongString(Date date){
        // Epoch milliseconds as a decimal string. A null date throws NullPointerException.
        return date.getTime()+"";
    }

    /**
     * 日期字符串转毫秒值
     * @param str 传入的String值
     * @return 毫秒值字符串
     */
    public static  String geStringToLong(String str){
        // Parsing is done by DateUtils.strToDateSecond, and the result is turned into an
        // epoch-millisecond string.
        return DateUtils.strToDateSecond(str).getTime()+"";
    }

}
