/*
 * Device information abstraction exposing its content as a single string.
 */
package com.drararix.pti.device.biz.core.rl.common;

/**
 * 设备信息接口
 */
public interface IDeviceInfo {

    String getData();

}
