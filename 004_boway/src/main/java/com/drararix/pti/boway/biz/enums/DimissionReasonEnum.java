/*
 * Pairs each leaving reason's Chinese label with a code, and maps a label back to its code through
 * fromName.
 */
package com.drararix.pti.boway.biz.enums;

public enum  DimissionReasonEnum {

    gzqdd("工作强度大", "4"),
    gzhjc("工作环境差", "5"),
    xzbmy("薪资不满意", "6"),
    zyfzsxz("职业发展受限", "7"),
    stqj("身体欠佳", "8"),
    jxsz("继续深造", "9"),
    jtyy("家庭原因", "10"),
    brkgswh("不认可公司文化", "11"),
    yzgt("油站关停", "12"),
    gzbxbj("工作表现不佳", "13"),
    szkg("旷工自离", "14"),
    wfjl("违反纪律", "15"),
    htqmbxq("合同期满不续签", "16"),
    tx("退休", "retire");


    private String name;
    /**
     * Codes are numeric strings from 4 to 16, except the retirement entry, whose code is the word
     * "retire".
     */
    private String code;

    DimissionReasonEnum(String name, String code) {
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
     * Compares the given label with each entry's label text in turn and returns that entry's code;
     * the labels are repeated here as literals, so a new or renamed constant must also be added
     * here to be found.
     */
    public static String fromName(String name) {
        if ("工作强度大".equals(name))
            return gzqdd.getCode();
        if ("工作环境差".equals(name))
            return gzhjc.getCode();
        if ("薪资不满意".equals(name))
            return xzbmy.getCode();
        if ("职业发展受限".equals(name))
            return zyfzsxz.getCode();
        if ("身体欠佳".equals(name))
            return stqj.getCode();
        if ("继续深造".equals(name))
            return jxsz.getCode();
        if ("家庭原因".equals(name))
            return jtyy.getCode();
        if ("不认可公司文化".equals(name))
            return brkgswh.getCode();
        if ("油站关停".equals(name))
            return yzgt.getCode();
        if ("工作表现不佳".equals(name))
            return gzbxbj.getCode();
        if ("旷工自离".equals(name))
            return szkg.getCode();
        if ("违反纪律".equals(name))
            return wfjl.getCode();
        if ("合同期满不续签".equals(name))
            return htqmbxq.getCode();
        if ("退休".equals(name))
            return tx.getCode();
        // Any unmatched label, null included, falls back to the retirement code, so an unknown
        // reason reads the same as retirement: fromName(null) returns "retire".
        return tx.getCode();

    }


}
