/*
 * Constants for HS devices: action codes, two endpoint paths, a date pattern with a prebuilt Joda
 * formatter, result and yes/no words, default device passwords, user limits and role names,
 * verification-type labels, transfer status words, a cache lifetime, firmware download locations
 * and a few keys. Interface fields are implicitly public static final, so the modifiers written on
 * most of them change nothing.
 */
package com.drararix.pti.device.platform.hs.cons;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/* HS设备 信息 */
public interface HSCons {


    /*
     * Action code
     * */
    public static final int ACTION_BOPS = 1;
    public static final int ACTION_STANDALONE = 2;


    public static final String infoHtm = "/info.htm";
    public static final String rlAction = "/action";


    public static final String CLOUD_ID = "CLOUD_ID_PLACEHOLDER";

    /**
     * Month uses a single M, so it is not zero-padded while the day is: month 3, day 5 gives
     * "-3-05-". The quoted 'T' follows a literal hyphen, and the quoted 'Z' is matched as plain
     * text, not read as a zone offset.
     */
    String       DATE_FORMAT       = "yyyy-M-dd-'T'HH:mm:ss'Z'";
    /**
     * Built once from DATE_FORMAT; Joda formatters are immutable and thread-safe, so this one can
     * be shared.
     */
    DateTimeFormatter DATE_TIME_FORMAT  = DateTimeFormat.forPattern(DATE_FORMAT);

    public static final String RESULT_OK = "OK";
    public static final String RESULT_FAIL = "Fail";
    public static final String REPSONSE_ID = "Actid";   /*  k60  */


    /* return code */
    public static final int CCID_FIXED_LENGTH = 40;


    /* Enable */
    public static final String YES = "Yes";
    public static final String NO = "No";

    public static final String DEFAULT_PWD = "14021602";    /* k60 标准 默认密码  */
    public static final String ADMIN_PWD = "123456";    /* k80、k100 默认密码  */

    /* HS用户信息 */
    public static final int MAX_FINGERS = 10;
    public static final int MAX_NAME_LEN = 24;;
    public static final int MAX_FINGERS_RLJ = 3;

    public static final String USER = "User";
    public static final String MANAGER = "Manager";
    public static final String ADMIN = "Administrator";


    /* check Ver  */
    public static final String CD = "CD";    /* f5050 - Card */
    public static final String FACE = "FACE"; /* k60、k80 - face， f5050-facenote  */
    public static final String FP = "FP"; /* k60 fp,f505-doubtfire  */
    public static final String FP_FACE = "FP+FACE";
    public static final String PWD = "PWD"; /* k60、k100-allpsw  */

    /* For checkver*/
    public static final String REMOTECARDATT = "RemoteCardAtt";  /* F5050 */


    /* Remove 通讯 */
    public static final String STATUS_START = "START";
    public static final String STATUS_PROCESS = "PROCESS";
    public static final String STATUS_ERROR = "ERROR";
    public static final String STATUS_END = "END";

    public static final int SYNC_CACHE_TIME = 60; /* Hset 缓存Key默认过期时间 */


    /* Firmware url  */
    public static final String FIRMWARE_F505_URL = "http://download.example/download/rl/f500/3.3.2/F500.bin";
    public static final String FIRMWARE_WO492_URL = "http://download.example/download/rl/m60/3.3.7-test/m60.bin";

    public static final String FIRMWARE_Fk494HS20_URL = "";
    public static final String FIRMWARE_Fc0600HS03_URL = "";


    public static final String[] PLAINTEXT_HARDWAREVER = new String[]{"4900"};

    public static final String ZD_PFS100_FP = "ZD_PFS100_FP";

    /* table data index */
    public static final String RESULT = "Result";
    /* Remote 打卡功能 */
    public static final String PING = "ping";


}
