/*
 * Table of supported phone regions, each holding its dialing code and regular expressions for the
 * number with and without that code. The static checks try the regions in a fixed order. Mainland
 * numbers are recognized only without a code and the other regions only with their code prefixed.
 * Numbers of 11 characters starting with "900000" or "88888" are accepted as mainland dummies
 * before any pattern is tried. getMobile splits a recognized number into a MobileInfo of code and
 * local part, which DingPhoneUtils relies on.
 */
package com.drararix.pti.dingding.mobile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum MobileAreaCode {

    /**
     * 中国大陆
     */
    ZH_CH("86", "^[1][3,4,5,6,7,8,9][0-9]{9}$", "^861[3,4,5,6,7,8,9][0-9]{9}$"),
    /**
     * 香港
     */
    ZH_HK("852", "^\\d{8}$", "^852\\d{8}$"),
    /**
     * 澳门
     */
    ZH_MO("853", "^6\\d{7}$", "^8536\\d{7}$"),
    /**
     * 台湾
     */
    ZH_TW("886", "^9\\d{8}$", "^8869\\d{8}$", "^09\\d{8}$"),
    /**
     * 马来西亚
     */
    MY("60", "^(6?01){1}(([145]{1}\\d{7,8})|([0236789]{1}\\d{7}))$",
            "^(601){1}(([145]{1}\\d{7,8})|([0236789]{1}\\d{7}))$"),

    /**
     * 斯里兰卡
     */
    LK("94", "^7\\d{8}$", "^947\\d{8}$"),
    /**
     * 新加坡
     */
    SG("65", "^\\d{8}$", "^65\\d{8}$");


    /**
     * Dialing code without "+", e.g. "86"; its length is what getMobile strips from the front of
     * the number.
     */
    private String areaCode;
    /**
     * 不包含区号的正则表达式
     */
    private String mobilePattern;
    /**
     * 包含区号的正则表达式
     */
    private String areaCodeMobilePattern;

    /**
     * 包含区号的 另外一个正则表达式
     */
    private String anotherAreaCodeMobilePattern;

    MobileAreaCode(String areaCode, String mobilePattern, String areaCodeMobilePattern, String anotherAreaCodeMobilePattern) {
        this.areaCode = areaCode;
        this.mobilePattern = mobilePattern;
        this.areaCodeMobilePattern = areaCodeMobilePattern;
        this.anotherAreaCodeMobilePattern = anotherAreaCodeMobilePattern;
    }

    /**
     * Used by every region except ZH_TW, so anotherAreaCodeMobilePattern stays null; only ZH_TW's
     * second pattern is ever read.
     */
    MobileAreaCode(String areaCode, String mobilePattern, String areaCodeMobilePattern) {
        this.areaCode = areaCode;
        this.mobilePattern = mobilePattern;
        this.areaCodeMobilePattern = areaCodeMobilePattern;
    }

    public String getAreaCode() {
        return areaCode;
    }

    /**
     * Compiles the pattern on each call and requires the whole string to match, not just a part of
     * it.
     */
    private static boolean isMatch(String pattern, String mobile) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 校验传入的是否为正确的手机号码【任何地区】
     */
    public static boolean isMobile(String mobile) {

        if (mobile == null || mobile.length() == 0) {
            return false;
        }
        // Dummy and test numbers pass before any format check.
        if (isDummyMobile(mobile)) {
            return true;
        }
        if (isMatch(ZH_CH.mobilePattern, mobile)) {
            return true;
        }
        // Taiwan accepts either "886" followed by a 9-prefixed 9-digit number, or a local 10-digit
        // form starting with "09".
        if (isMatch(ZH_TW.areaCodeMobilePattern, mobile)
                || isMatch(ZH_TW.anotherAreaCodeMobilePattern, mobile)
        ) {
            return true;
        }
        if (isMatch(ZH_MO.areaCodeMobilePattern, mobile)) {
            return true;
        }
        if (isMatch(ZH_HK.areaCodeMobilePattern, mobile)) {
            return true;
        }
        if (isMatch(MY.areaCodeMobilePattern, mobile)) {
            return true;
        }
        if (isMatch(LK.areaCodeMobilePattern, mobile)) {
            return true;
        }
        // "6512345678" passes here: it fails every earlier pattern and matches "65" followed by
        // eight digits.
        if (isMatch(SG.areaCodeMobilePattern, mobile)) {
            return true;
        }
        return false;
    }

    /**
     * 校验某个区号的手机是否正确
     */
    public static boolean isMobile(String areaCode, String mobile) {

        if (mobile == null || mobile.length() == 0) {
            return false;
        }

        // An unknown code such as "1" gives false rather than an exception.
        MobileAreaCode mobileAreaCode = getByAreaCode(areaCode);
        if (mobileAreaCode == null) {
            return false;
        }
        return isMatch(mobileAreaCode.mobilePattern, mobile);
    }

    /**
     * Returns null for empty or unrecognized input, including a mainland number written with "86"
     * in front, such as "8613812345678".
     */
    public static MobileInfo getMobile(String mobile) {

        if (mobile == null || mobile.length() == 0) {
            return null;
        }

        if (isDummyMobile(mobile)) {
            return new MobileInfo(ZH_CH.areaCode, mobile);
        }

        if (isMatch(ZH_CH.mobilePattern, mobile)) {
            return new MobileInfo(ZH_CH.areaCode, mobile);
        }
        if (isMatch(ZH_TW.areaCodeMobilePattern, mobile)) {
            // The local part is the input minus the length of the code, e.g. "85361234567" matches
            // the Macau pattern and yields code "853" with local part "61234567".
            return new MobileInfo(ZH_TW.areaCode, mobile.substring(ZH_TW.areaCode.length()));
        }
        if (isMatch(ZH_MO.areaCodeMobilePattern, mobile)) {
            return new MobileInfo(ZH_MO.areaCode, mobile.substring(ZH_MO.areaCode.length()));
        }
        if (isMatch(ZH_HK.areaCodeMobilePattern, mobile)) {
            return new MobileInfo(ZH_HK.areaCode, mobile.substring(ZH_HK.areaCode.length()));
        }
        if (isMatch(MY.areaCodeMobilePattern, mobile)) {
            // For Malaysia, "60123456789" yields code "60" and local part "123456789".
            return new MobileInfo(MY.areaCode, mobile.substring(MY.areaCode.length()));
        }
        if (isMatch(LK.areaCodeMobilePattern, mobile)) {
            return new MobileInfo(LK.areaCode, mobile.substring(LK.areaCode.length()));
        }
        if (isMatch(SG.areaCodeMobilePattern, mobile)) {
            return new MobileInfo(SG.areaCode, mobile.substring(SG.areaCode.length()));
        }

        return null;

    }

    /**
     * Linear scan over the constants that returns null when nothing matches; a null argument also
     * gives null, because equals is called on the stored code.
     */
    public static MobileAreaCode getByAreaCode(String areaCode) {
        MobileAreaCode[] values = MobileAreaCode.values();
        for (MobileAreaCode mobileAreaCode : values) {
            if (mobileAreaCode.areaCode.equals(areaCode)) {
                return mobileAreaCode;
            }
        }
        return null;
    }

    public static boolean isInternationalMobile(String mobile) {
        // Tests only the local patterns of HK, MO, TW and MY, so any eight-digit string counts
        // through the HK pattern.
        return isZHHK(mobile) || isZHMO(mobile) || isZHTW(mobile) || isMY(mobile);
    }

    /**
     * 是否符合大陆手机号格式（不含区号）
     */
    public static boolean isZHCN(String mobile) {
        // Like the other isXX helpers, this checks the local form without the dialing code.
        Pattern p = Pattern.compile(ZH_CH.mobilePattern);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 是否符合香港手机号格式（不含区号）
     */
    public static boolean isZHHK(String mobile) {
        Pattern p = Pattern.compile(ZH_HK.mobilePattern);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 是否符合澳门手机号格式（不含区号）
     */
    public static boolean isZHMO(String mobile) {
        Pattern p = Pattern.compile(ZH_MO.mobilePattern);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 是否符合台湾手机号格式（不含区号）
     */
    public static boolean isZHTW(String mobile) {
        Pattern p = Pattern.compile(ZH_TW.mobilePattern);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 是否符合马来西亚手机号格式（不含区号）
     */
    public static boolean isMY(String mobile) {
        Pattern p = Pattern.compile(MY.mobilePattern);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    public static boolean isLK(String mobile) {
        Pattern p = Pattern.compile(LK.mobilePattern);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 判断是否是假手机号，包括测试和虚拟数据的手机号
     */
    public static boolean isDummyMobile(String mobile) {
        if (isTestMobile(mobile)) {
            return true;
        }
        // A dummy is either a test number or 11 characters starting with "900000"; the remaining
        // characters are not checked to be digits.
        return mobile != null && mobile.length() == 11 && mobile.startsWith("900000");
    }

    public static boolean isTestMobile(String mobile) {
        // Test numbers are 11 characters starting with "88888".
        return mobile != null && mobile.length() == 11 && mobile.startsWith("88888");
    }

    /**
     * Prints true for "16600000000", a mainland pattern match, and for "6512345678", Singapore
     * with its code.
     */
    public static void main(String[] args) {
        System.out.println(isMobile("16600000000"));
        System.out.println("6512345678:" + isMobile("6512345678"));

    }
}
