/*
 * Pairs each work site's address text with a four-digit code from 1001 to 1012; fromCode turns an
 * address into its code.
 */
package com.drararix.pti.boway.biz.enums;

/**
 * WorkingLocation对应code
 */
public enum WorkingLocationEnum {

    CODE1001("鄞州大道东段1777号", "1001"),
    CODE1002("滨海工业园区", "1002"),
    CODE1003("云龙工业园区", "1003"),
    CODE1004("博曼特工业园区", "1004"),
    CODE1005("内黄工业园区", "1005"),
    CODE1006("厦门集美区", "1006"),
    CODE1007("江苏昆山市", "1007"),
    CODE1008("辽宁大连市", "1008"),
    CODE1009("温州瓯海区", "1009"),
    CODE1010("广东东莞市", "1010"),
    CODE1011("台州玉环县", "1011"),
    CODE1012("中国（上海）自由贸易试验区富特北路", "1012");

    /**
     * Holds the site address text that fromCode compares against; getGenderName returns it.
     */
    private String genderName;
    private String code;

    WorkingLocationEnum(String genderName, String code) {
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
     * Takes an address and returns a code: it tests the input against each address literal in
     * turn, so "厦门集美区" returns "1006"; the match is exact, so extra spaces or other wording will
     * not match.
     */
    public static String fromCode(String name){
        if ("鄞州大道东段1777号".equals(name))
            return CODE1001.code;
        if ("滨海工业园区".equals(name))
            return CODE1002.code;
        if ("云龙工业园区".equals(name))
            return CODE1003.code;
        if ("博曼特工业园区".equals(name))
            return CODE1004.code;
        if ("内黄工业园区".equals(name))
            return CODE1005.code;
        if ("厦门集美区".equals(name))
            return CODE1006.code;
        if ("江苏昆山市".equals(name))
            return CODE1007.code;
        if ("辽宁大连市".equals(name))
            return CODE1008.code;
        if ("温州瓯海区".equals(name))
            return CODE1009.code;
        if ("广东东莞市".equals(name))
            return CODE1010.code;
        if ("台州玉环县".equals(name))
            return CODE1011.code;
        if ("中国（上海）自由贸易试验区富特北路".equals(name))
            return CODE1012.code;
        // Unmatched input is returned unchanged, so callers get back either a code or the original
        // text, and null in gives null out.
        return name;
    }

}
