package com.drararix.pti.device.commons.cons;

/**
 * 设备回调地址
 */
public interface CallbackUri {
}
