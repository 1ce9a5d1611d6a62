/*
 * Constants shared by the device protocol: result codes, message field names, a ping keyword and
 * date patterns. In the patterns, 'T', 'Z' and 'M' are literal text, and the month is not
 * zero-padded.
 */
package com.drararix.pti.ws.zhendi.cons;

import java.time.format.DateTimeFormatter;

public interface ZhenDiCons {

    String CLOUD_ID = "<CLOUD_ID>";
    String DATE_FORMAT = "yyyy-M-dd-'T'HH:mm:ss'Z'";
    DateTimeFormatter DATE_TIME_FORMAT = DateTimeFormatter.ofPattern(DATE_FORMAT);
    DateTimeFormatter DATE_MIN_FORMAT = DateTimeFormatter.ofPattern("yyyy-M-dd-'T'HH:mm'M'");

    String RESULT_OK = "OK";
    String RESULT_FAIL = "Fail";

    String RRID = "Rrid";
    String VERSION = "Version";
    String RESULT = "Result";

    String USER_ID = "UserID";

    String FINGER_NO = "FingerNo";
    String FINGER_DATA = "FingerData";

    String FACE_DATA = "FaceData";

    String PING = "ping";

}
