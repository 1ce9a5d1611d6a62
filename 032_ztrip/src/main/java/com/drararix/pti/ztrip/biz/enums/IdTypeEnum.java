/*
 * Identity document types; each constant pairs a name with an upper-case code. fromCode turns a
 * Chinese document label into that code, falling back to the identity-card code.
 */
package com.drararix.pti.ztrip.biz.enums;

public enum IdTypeEnum {
    //         * @constant {IDENTITY} 居民身份证
    //         * @constant {SERVICE_PASSPORT} 因公护照
    //         * @constant {GANGAO} 港澳通行证
    //         * @constant {TAIWAN} 台湾通行证
    //         * @constant {JUNDUI} 军队证件
    //         * @constant {HAIYUAN} 海员证
    //         * @constant {TAIBAO} 台胞证
    //         * @constant {HUIXIANG} 回乡证
    //         * @constant {PASSPORT} 护照

    身份证("1","IDENTITY"),
    因公护照("因公护照","SERVICE_PASSPORT"),
    港澳通行证("3","GANGAO"),
    台湾通行证("2","TAIWAN"),
    军队证件("8","JUNDUI"),
    海员证("海员证","HAIYUAN"),
    台胞证("台胞证","TAIBAO"),
    回乡证("回乡证","HUIXIANG"),
    护照("4","PASSPORT")
    ;
    /**
     * Holds either a digit string or the Chinese label, depending on the constant, so it cannot be
     * used to look up every constant by its label.
     */
    private String name;
    private String code;

    IdTypeEnum(String name, String code){
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Despite its parameter being called name, this matches the literal Chinese labels rather than
     * the name field. For example, "护照" returns "PASSPORT" even though 护照.name is "4".
     */
    public static String fromCode(String name) {
        if ("身份证".equals(name)){
            return 身份证.code;
        }
        if ("护照".equals(name)){
            return 护照.code;
        }
        if ("因公护照".equals(name)){
            return 因公护照.code;
        }
        if ("港澳通行证".equals(name)){
            return 港澳通行证.code;
        }
        if ("台湾通行证".equals(name)){
            return 台湾通行证.code;
        }
        if ("军队证件".equals(name)){
            return 军队证件.code;
        }
        if ("海员证".equals(name)){
            return 海员证.code;
        }
        if ("台胞证".equals(name)){
            return 台胞证.code;
        }
        if ("回乡证".equals(name)){
            return 回乡证.code;
        }
        // Null, empty or unmatched labels all fall through to here and yield "IDENTITY", so
        // callers never receive null.
        return 身份证.code;
    }
}
