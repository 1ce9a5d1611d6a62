/*
 * Shared constants for the device exchange: parameter and header names, request-code and reply
 * strings, numeric data-type codes, privilege names, an offline timeout and a timestamp formatter.
 */
package com.drararix.pti.device.platform.hs.cons;

import java.time.format.DateTimeFormatter;

public interface HSAMCons {

    String REQUEST_CODE    = "request_code";
    String DEV_ID          = "dev_id";
    String CONTENT_LENGTH = "Content-Length";
    String TRANS_ID        = "trans_id";
    String CMD_RETURN_CODE = "cmd_return_code";
    String BLK_NO          = "blk_no";
    String ASSIST_FIRMWARE_VERSION = "assist_firmware_version";

    //request code
    String RECEIVE_CMD        = "receive_cmd";
    String SEND_CMD_RESULT    = "send_cmd_result";
    String REALTIME_GLOG      = "realtime_glog";
    String REALTIME_ENROLL_DATA = "realtime_enroll_data";

    String RESPONSE_CODE = "response_code";

    String CMD_CODE = "cmd_code";
    //const

    String OK = "OK";
    String NO_CMD = "NO_CMD";
    String ERROR = "ERROR";
    String ERROR_NO_CMD = "ERROR_NO_CMD";


    int  BN_PASSWORD = 10;
    int  BN_CARD     = 11;
    int  BN_FACE     = 12;
    int  BN_FP       = 9;

    String UP_MANAGER   = "MANAGER";
    String UP_REGISTER  = "REGISTER";
    String UP_OPERATOR  = "OPERATOR";
    String UP_USER      = "USER";

    int    FAIL         = -1;

    /**
     * Evaluates to 300000 milliseconds; the long literal keeps the product in long arithmetic.
     */
    Long   OFFLINE_INTERVAL = 5*60* 1000L;//机器多久没有传数据，视为离线 5min

    /**
     * Gives fourteen digits, year down to second, with no separators; java.time formatters are
     * immutable and can be shared across threads.
     */
    DateTimeFormatter FULL_FORMATTER = java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
}
