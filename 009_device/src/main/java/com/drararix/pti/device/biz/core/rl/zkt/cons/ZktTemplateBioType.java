/*
 * Maps ZKT biometric template types to the integer codes listed in the class comment, where 0 is
 * plain data and 1 to 9 are biometric kinds.
 */
package com.drararix.pti.device.biz.core.rl.zkt.cons;

/**
 * @ClassName ZktTemplateBioType
 * 0:普通数据类型Data Type
 * 1:指纹，2:人脸，3:语音，4:虹膜，5:视网膜，6:掌纹，7:Finger Vein，8:手掌，9:可见光人脸
 **/
public enum ZktTemplateBioType {
    COMMON(0),
    FP(1),
    FACE(2),
    VOICE(3),
    IRIS(4),
    RETINA(5),
    PLAM_PRINT(6),
    FVEIN(7),
    PLAM(8),
    VISIBLE_FACE(9),
    ;

    private int type;

    ZktTemplateBioType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Scans values() in order and returns null rather than throwing for a code with no constant,
     * so 10 yields null.
     */
    public static ZktTemplateBioType getEnum(int type) {
        for (ZktTemplateBioType item : values()) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }
}
