/*
 * Maps mainland phone prefixes to three carriers, each constant holding a display name and its
 * list of leading digits. getOperatorsByPhone returns the first carrier, in declaration order,
 * whose prefix starts the number. getValue and getNameByValue convert between a constant and its
 * constant name.
 */
package com.drararix.pti.dingding.mobile;

import org.apache.commons.lang.StringUtils;

/**
 * 移动运营商枚举
 */
public enum MobileOperators {
    CMCC("中国移动", "134", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158", "159",
            "182", "183", "184", "187", "188", "178", "1705"),
    CUCC("中国联通", "130", "131", "132", "145", "155", "156", "186", "185", "176", "1709"),
    CTCC("中国电信", "133", "153", "180", "181", "189", "177", "1700");

    private String name;
    private String[] prefix;

    MobileOperators(String name, String... prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the constant name, such as "CMCC", not the display name that getName returns.
     */
    public String getValue() {
        return this.name();
    }

    /**
     * 根据运营商的值(name), 反查 {@link MobileOperators}
     */
    public static MobileOperators getNameByValue(String value) {
        // Looks up by constant name, not display name, so "CMCC" is found while a display name
        // returns null.
        if (StringUtils.isBlank(value)) {
            return null;
        }
        for (MobileOperators mo : MobileOperators.values()) {
            if (mo.name().equals(value)) {
                return mo;
            }
        }
        return null;
    }

    /**
     * 根据号码推算运营商
     * 如果前缀获取不到,则返回 null
     */
    public static MobileOperators getOperatorsByPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return null;
        }
        // Numbers must be local, without "86": "17001234567" misses CMCC's "1705" and CUCC's
        // "1709" and matches CTCC's "1700", while "8613800000000" yields null.
        for (MobileOperators mo : MobileOperators.values()) {
            String[] array = mo.prefix;
            for (String s : array) {
                if (phone.startsWith(s)) {
                    return mo;
                }
            }
        }
        return null;
    }


    /**
     * 根据号码推算运营商的值
     * 如果前缀获取不到,则返回 null
     */
    public static String getOperatorsValueByPhone(String phone) {
        // Returns the constant name, or null when no prefix matches or the input is empty.
        MobileOperators operatorsByPhone = getOperatorsByPhone(phone);
        return operatorsByPhone == null ? null : operatorsByPhone.getValue();
    }

}
