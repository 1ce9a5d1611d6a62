/*
 * Maps a nationality code to one of two categories; getCodeValue and getCodeName apply the same
 * rule.
 */
package com.drararix.pti.boway.biz.enums;

public enum NationalityEnum {
    CH("中国", "Chinese"),
    AF("非洲", "African");

    private String name;
    private String code;

    NationalityEnum(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }


    public static String getCodeValue(String nationality) {
        // Only the exact string "VNM" yields the African entry; every other input, null included,
        // gives the Chinese one, so "USA" returns "Chinese".
        if ("VNM".equals(nationality))
            return AF.getCode();
        return CH.getCode();
    }

    public static String getCodeName(String nationality) {
        if ("VNM".equals(nationality))
            return AF.getName();
        return CH.getName();
    }

}
