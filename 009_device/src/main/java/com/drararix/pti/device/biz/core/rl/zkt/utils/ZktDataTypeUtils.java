/*
 * Translates numeric codes from ZKT devices into the project's enums. Template type codes become
 * BioDataType, and verification codes become MachineVerifyEnum through a lookup table filled once
 * when the class loads.
 */
package com.drararix.pti.device.biz.core.rl.zkt.utils;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName ZktDataTypeUtils
 */
public class ZktDataTypeUtils {

    private static Map<Integer, MachineVerifyEnum> verifyMap = new HashMap<>();

    static {
        //设备验证方式编码与 MachineVerifyEnum 的对应关系
        verifyMap.put(1, MachineVerifyEnum.FP);
        // Several codes share one enum; 1, 21 and 25 all resolve to FP.
        verifyMap.put(25, MachineVerifyEnum.FP);
        verifyMap.put(21, MachineVerifyEnum.FP);
        verifyMap.put(3, MachineVerifyEnum.PWD);
        verifyMap.put(2, MachineVerifyEnum.JOB_NO);
        verifyMap.put(4, MachineVerifyEnum.IC_CARD);
        verifyMap.put(15, MachineVerifyEnum.FACE);
        verifyMap.put(16, MachineVerifyEnum.FP_FACE);
    }

    /**
     * Returns null for blank or non-numeric text and for any code other than 2, 9 or 7. For
     * example, "9" gives VISIBLE_FACE and "5" gives null.
     */
    public static BioDataType getTmplateBioDataType(String type) {
        if (Argument.isBlank(type)) {
            return null;
        }
        Integer typeCode = -1;
        BioDataType bioDataType = null;
        try {
            typeCode = Integer.valueOf(type);
        } catch (NumberFormatException e) {
            return bioDataType;
        }

        switch (typeCode) {
            case 2://zkt 人脸
                bioDataType = BioDataType.ZKT_BIO_FACE;
                break;
            case 9://可见光人脸
                bioDataType = BioDataType.VISIBLE_FACE;
                break;
            case 7://手指静脉
                bioDataType = BioDataType.FVEIN;
                break;
        }

        return bioDataType;
    }

    /**
     * Null and unmapped codes fall back to MACHINE, so the result is never null; 16 gives FP_FACE,
     * 99 gives MACHINE.
     */
    public static MachineVerifyEnum getVerify(Integer verify) {
        if (verify == null) {
            return MachineVerifyEnum.MACHINE;
        }

        MachineVerifyEnum verifyEnum = verifyMap.get(verify);
        if (verifyEnum == null) {
            return MachineVerifyEnum.MACHINE;
        } else {
            return verifyEnum;
        }
    }

}
