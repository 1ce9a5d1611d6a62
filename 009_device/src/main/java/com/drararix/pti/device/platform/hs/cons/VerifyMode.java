/*
 * Maps numeric verification codes to the platform-wide MachineVerifyEnum, pairing each mode's code
 * with one enum value.
 */
package com.drararix.pti.device.platform.hs.cons;

import com.drararix.pti.device.common.cons.MachineVerifyEnum;

// FACE/CARD/FP/PWD
public enum VerifyMode {
    FACE(20, MachineVerifyEnum.FACE),
    CARD(3, MachineVerifyEnum.IC_CARD),
    FP(1, MachineVerifyEnum.FP),
    PWD(2, MachineVerifyEnum.PWD);

    private int code;
    private MachineVerifyEnum verifyEnum;

    VerifyMode(int code, MachineVerifyEnum verifyEnum) {
        this.code = code;
        this.verifyEnum = verifyEnum;
    }

    public int getCode() {
        return code;
    }

    public MachineVerifyEnum getVerifyEnum() {
        return verifyEnum;
    }

    /**
     * Returns null for a null or unmatched code: 20 gives FACE, and 5 gives null.
     */
    public static MachineVerifyEnum getVerify(Integer code) {
        if (code == null) {
            return null;
        }

        for (VerifyMode item : values()) {
            // The Integer is unboxed here, so codes are compared by value.
            if (item.code == code) {
                return item.verifyEnum;
            }
        }
        return null;
    }
}
