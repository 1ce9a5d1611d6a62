/*
 * Two static helpers: one cuts error text to a length limit, the other formats epoch milliseconds.
 */
package com.drararix.pti.esb.utils;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * String helpers of the sync jobs: error texts cut to what the record columns hold, times for the logs.
 */
public class EsbStringUtils {

    /** Longest error text kept in a record's message column. */
    private static final int MAX_ERR_MSG_LEN = 2000;

    /**
     * DateTimeFormatter is immutable, so one shared instance serves all threads. It uses the JVM
     * default zone: epoch 0 prints as 1970-01-01 08:00:00.000 under UTC+8.
     */
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS").withZone(ZoneId.systemDefault());

    public static String dealErrMsgLen(String errMsg) {
        // Null and texts of at most 2000 characters come back unchanged; a 2500-character text
        // keeps only its first 2000.
        return errMsg == null || errMsg.length() <= MAX_ERR_MSG_LEN ? errMsg : errMsg.substring(0, MAX_ERR_MSG_LEN);
    }

    public static String formateTimeStr(long epochMilli) {
        return TIME_FORMAT.format(Instant.ofEpochMilli(epochMilli));
    }
}
