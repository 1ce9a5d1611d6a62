package com.drararix.pti.ztrip.util;

public class ConstantUtils {

    /**
     * Shared keys for reading result fields from response JSON.
     */
    public static final String SUCCESS = "success";

    public static final String ERRORCODE = "errorCode";//错误码

    public static final String ERRORMESSAGE = "errorMessage";//错误信息

}
