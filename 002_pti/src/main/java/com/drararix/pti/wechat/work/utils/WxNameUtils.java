/*
 * Accepts a user name unless it starts and ends with $ and contains =. Null or empty names are
 * accepted; "$=$" is rejected, while a lone "$" is accepted.
 */
package com.drararix.pti.wechat.work.utils;

import org.apache.commons.lang3.StringUtils;

public class WxNameUtils {

    private static final String identification = "$";

    public static Boolean validationName(String userName){
        if(StringUtils.isNotEmpty(userName) && "$".equals(userName.substring(0, 1)) &&
                "$".equals(userName.substring(userName.length() - 1)) && userName.contains("=")){
            return false;
        }
        return true;
    }

}
