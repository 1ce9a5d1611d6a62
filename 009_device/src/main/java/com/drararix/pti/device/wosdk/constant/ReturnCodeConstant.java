/*
 * Holds one SDK return code string whose value equals its own name.
 */
package com.drararix.pti.device.wosdk.constant;

/**
 * SDK 返回码
 */
public interface ReturnCodeConstant {
    String EXP_FEIGN_OTHER = "EXP_FEIGN_OTHER";
}
