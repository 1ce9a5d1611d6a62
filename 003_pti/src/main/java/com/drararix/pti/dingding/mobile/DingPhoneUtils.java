/*
 * Normalizes phone numbers between plain, "+code-number" and "86"-prefixed forms, and uses
 * MobileAreaCode to identify numbers that have no separator. processPhoneToDing returns mainland
 * numbers without any prefix and numbers from other regions as "+code-number"; getPhoneKey strips
 * the area code to give the bare local number.
 */
package com.drararix.pti.dingding.mobile;

import com.drararix.commons.lang.Argument;

public class DingPhoneUtils {

    /**
     * 根据手机号处理为钉钉格式
     * 如果不能识别则返回原始手机号
     */
    public static String processPhoneToDing(String phone) {
        if (Argument.isBlank(phone)) {
            return null;
        }

        // "+852-12345678" returns unchanged; "+8613812345678" loses the "+" and then the "86",
        // giving "13812345678".
        if (phone.startsWith("+")) {
            if (phone.contains("-")) {
                //+区号-号码 格式
                return phone;
            }
            phone = phone.substring(1);
            if (phone.startsWith("86")) {
                return phone.substring(2);
            }
        } else {
            // "852-12345678" becomes "+852-12345678"; the part before the dash is not checked.
            if (phone.contains("-")) {
                return "+" + phone;
            }
            if (phone.startsWith("86")) {
                return phone.substring(2);
            }
        }

        // Only separator-free numbers reach the lookup, e.g. "85212345678" resolves to area 852
        // and returns "+852-12345678"; unrecognized numbers come back as given, minus any leading
        // "+".
        MobileInfo info = MobileAreaCode.getMobile(phone);
        if (info == null) {
            return phone;
        }

        String areaCode = info.getAreaCode();
        String mobile = info.getMobile();

        if ("86".equals(areaCode)) {
            return mobile;
        } else {
            return "+" + areaCode + "-" + mobile;
        }
    }

    /**
     * 根据钉钉用户手机号，返回不含区号的手机号key
     */
    public static String getPhoneKey(String phone) {
        if (Argument.isBlank(phone)) {
            return null;
        }

        if (phone.startsWith("+")) {
            phone = phone.substring(1);
        }
        // Everything after the first dash is the key, so "+852-12345678" yields "12345678".
        if (phone.contains("-")) {
            phone = phone.substring(phone.indexOf("-") + 1);
            return phone;
        }
        // Stripped before the lookup because MobileAreaCode.getMobile recognizes mainland numbers
        // only without the "86" prefix.
        if (phone.startsWith("86")) {
            return phone.substring(2);
        }

        MobileInfo info = MobileAreaCode.getMobile(phone);
        if (info == null) {
            return phone;
        }

        return info.getMobile();
    }

}
