/*
 * Holds command-name strings as interface constants. Some constant names differ from their values,
 * for example UPDATE_EMP holds ADD_EMP and SET_FACE holds ADD_FACE. Every value matches a
 * CmdCodeEnum constant name, so CmdCodeEnum.getCmdCode resolves each one.
 */
package com.drararix.pti.device.common.cons;

public interface BaseCmdCons {

    String SYNC_DEVICE_INFO = "SYNC_DEVICE_INFO";

    String UPDATE_EMP = "ADD_EMP";
    String SET_CARD = "ADD_CARD";
    String SET_FP = "ADD_FP";
    /**
     * 后台统一使用这个 命令名称
     * 针对不同设备的指令，不再在命令名称上做区分，到后台可以使用enum的code区分
     * 当设备类型不同时，对应不同的enum-code区分
     */
    String SET_FACE = "ADD_FACE";

    String SET_PHOTO = "ADD_PHOTO";

    String SET_BIO_PHOTO = "ADD_BIO_PHOTO";
    String SET_VISIBLE_FACE = "ADD_VISIBLE_FACE";

    String DEL_EMP = "DEL_EMP";
    String DEL_FP = "DEL_FP";
    String DEL_FACE = "DEL_FACE";

    String REBOOT = "REBOOT";

    String SYNC_ATT_LOG = "SYNC_ATT_LOG";
}
