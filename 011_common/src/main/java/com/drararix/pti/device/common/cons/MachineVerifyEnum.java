/*
 * Maps verification-mode strings such as fp or ic_card to enum constants, each holding its string
 * value and a Chinese description.
 */
package com.drararix.pti.device.common.cons;

import com.drararix.commons.lang.Argument;

public enum MachineVerifyEnum {

    UNDEFINED("", "未定义"),
    FP("fp", "指纹校验"),
    FACE("face", "人脸校验"),
    FP_FACE("fp_face", "指纹+人脸"),
    JOB_NO("job_no", "工号校验"),
    IC_CARD("ic_card", "IC卡"),
    PWD("pwd", "密码"),
    MACHINE("machine", "考勤机打卡"),
    ;

    private String value;
    private String desc;

    MachineVerifyEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public static MachineVerifyEnum getEnum(String value) {
        // Both blank input and a value matching no constant return MACHINE, so this method never
        // returns null. getEnum("face") returns FACE, but getEnum("FACE") returns MACHINE because
        // matching is case-sensitive.
        if (Argument.isBlank(value)) return MACHINE;
        for (MachineVerifyEnum verify : MachineVerifyEnum.values()) {
            if (verify.getValue().equals(value)) return verify;
        }
        return MACHINE;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
