/*
 * Pairs each position level label with a numeric string code from 1 to 14, and fromCode maps a
 * code back to its label.
 */
package com.drararix.pti.boway.biz.enums;

public enum PositionLevelEnum {

    /**
     * Label prefixes differ: levels 1 to 3 use lowercase p, level 4 uses z, and 5 to 14 uppercase
     * P, so callers must not assume one prefix.
     */
    p1("p1", "1"),
    p2("p2", "2"),
    p3("p3", "3"),
    z4("z4", "4"),
    P5("P5", "5"),
    P6("P6", "6"),
    P7("P7", "7"),
    P8("P8", "8"),
    P9("P9", "9"),
    P10("P10", "10"),
    P11("P11", "11"),
    P12("P12", "12"),
    P13("P13", "13"),
    P14("P14", "14");

    /**
     * Holds the level label, such as "P5"; getGenderName returns it.
     */
    private String genderName;
    private String code;

    PositionLevelEnum(String genderName, String code) {
        this.genderName = genderName;
        this.code = code;
    }

    public String getGenderName() {
        return genderName;
    }

    public String getCode() {
        return code;
    }

    /**
     * Checks the code against the literals "1" to "14" in turn and returns the matching label, so
     * "4" returns "z4".
     */
    public static String fromCode(String code) {
        if ("1".equals(code))
            return p1.genderName;
        if ("2".equals(code))
            return p2.genderName;
        if ("3".equals(code))
            return p3.genderName;
        if ("4".equals(code))
            return z4.genderName;
        if ("5".equals(code))
            return P5.genderName;
        if ("6".equals(code))
            return P6.genderName;
        if ("7".equals(code))
            return P7.genderName;
        if ("8".equals(code))
            return P8.genderName;
        if ("9".equals(code))
            return P9.genderName;
        if ("10".equals(code))
            return P10.genderName;
        if ("11".equals(code))
            return P11.genderName;
        if ("12".equals(code))
            return P12.genderName;
        if ("13".equals(code))
            return P13.genderName;
        if ("14".equals(code))
            return P14.genderName;

        // Any other code, including null, a padded value such as "05" or a blank, yields null, so
        // callers must handle a missing label.
        return null;
    }


}
