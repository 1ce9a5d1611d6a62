/*
 * Attendance verification modes as they appear in device log records. Each constant pairs the
 * exact string the device sends with a description. getType turns a raw string into a constant,
 * and getVerify maps that constant onto the platform-wide MachineVerifyEnum.
 */
package com.drararix.pti.ws.zhendi.cons;

import com.drararix.pti.device.common.cons.MachineVerifyEnum;

public enum AttLogAction {
    FACE("FACE", "人脸模式"),
    FP("FP", "指纹模式"),
    CD("CD", "卡片模式"),
    PWD("PWD", "密码模式"),
    RemoteCardAtt("RemoteCardAtt", "为远程卡片考勤，此时 UserID 为卡号 "),
    /**
     * The wire value "FACE+CD" is not a legal Java name, so lookups go through val rather than
     * name().
     */
    FACE_CD("FACE+CD", "人脸+卡"),
    FACE_PWD("FACE+PWD", "人脸+密码"),
    FACE_FP("FACE+FP", "人脸+指纹"),
    CertificateCard("CertificateCard", "人证模式"),
    ;
    private String val;
    private String desc;

    private AttLogAction(String val, String desc) {
        this.val = val;
        this.desc = desc;
    }

    public String getVal() {
        return val;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Exact, case-sensitive match on val. Null input and unknown strings both return null.
     */
    public static AttLogAction getType (String val) {
        if (val == null) {
            return null;
        }
        for (AttLogAction item : AttLogAction.values()) {
            if (item.val.equals(val)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Only FACE, FP, FACE+FP, PWD and CD have their own mapping. Null, unknown strings and the
     * other modes fall back to MACHINE. For example, "FACE+FP" resolves to FACE_FP, which maps to
     * FP_FACE, while "FACE+PWD" yields MACHINE.
     */
    public static MachineVerifyEnum getVerify (String val) {
        AttLogAction type = getType(val);
        MachineVerifyEnum verify = MachineVerifyEnum.MACHINE;
        if (type == null) {
            verify = MachineVerifyEnum.MACHINE;
        } else if (type == FACE) {
            verify = MachineVerifyEnum.FACE;
        } else if (type == FP) {
            verify = MachineVerifyEnum.FP;
        } else if (type == FACE_FP) {
            verify = MachineVerifyEnum.FP_FACE;
        } else if (type == PWD) {
            verify = MachineVerifyEnum.PWD;
        } else if (type == CD) {
            verify = MachineVerifyEnum.IC_CARD;
        }
        return verify;
    }

}
