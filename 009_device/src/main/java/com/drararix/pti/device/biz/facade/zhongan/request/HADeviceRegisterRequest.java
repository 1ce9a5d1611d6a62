package com.drararix.pti.device.biz.facade.zhongan.request;

import lombok.Data;

/**
 * <p>
 * 注册设备
 * </p>
 **/

@Data
public class HADeviceRegisterRequest {
    //设备厂商
    private String factory;
    //设备mac
    private String mac;
    //设备编号,示例：200080
    private String deviceSn;

}
