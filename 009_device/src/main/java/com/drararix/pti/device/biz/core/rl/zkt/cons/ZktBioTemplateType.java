/*
 * Numbers the kinds of biometric template from 0 to 9 with Chinese labels. getDesc(int) turns a
 * numeric type code into its label.
 */
package com.drararix.pti.device.biz.core.rl.zkt.cons;

public enum ZktBioTemplateType {

    common(0, "通用的"),
    fp(1, "指纹"),
    face(2, "面部"),
    voice(3, "声纹"),
    iris(4, "虹膜"),
    retina(5, "视网膜"),
    palm_prints(6, "掌纹"),
    fv(7, "指静脉"),
    plam(8, "手掌"),
    visible_face(9, "可见光面部");


    private int code;
    private String desc;

    ZktBioTemplateType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans the constants linearly. A code outside 0 to 9, for example 12, yields an empty string
     * rather than null.
     */
    public static String getDesc(int code){
        for (ZktBioTemplateType value : values()) {
            if (value.code == code){
                return value.desc;
            }
        }
        return "";
    }

}
