package com.drararix.pti.ztrip.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class ConstantUtils {

    /**
     * Shared keys for reading result fields from response JSON.
     */
    public static final String SUCCESS = "success";

    public static final String ERRORCODE = "errorCode";//错误码

    public static final String ERRORMESSAGE = "errorMessage";//错误信息

    /**
     * True when the reply is a JSON object whose success field is true.
     */
    public static boolean isSuccess(String json) {
        try {
            JsonElement success = JsonParser.parseString(json).getAsJsonObject().get(SUCCESS);
            return success != null && !success.isJsonNull() && success.getAsBoolean();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
