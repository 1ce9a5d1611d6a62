package com.drararix.pti.device.platform.moredian.op.cons;

/**
 * Callback kinds; the callback endpoints look registrations up by tag.
 */
public enum MDOPCallbackTag {

    REC_SUCCESS, //通行识别成功回调
    REC_FAIL, //通行识别失败回调
    ONLINE_CHECK, //设备在线监听回调
    QR_CHECK, //二维码：	识别当前是否开启二维码检测后功能
    DEVICE_STATUS_EVENT//设备状态回调,识别当前设备状态信息，以及运行状态。
}
