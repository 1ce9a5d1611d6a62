/*
 * Marks whether a device's person-count statistic goes up or down.
 */
package com.drararix.pti.device.biz.cons;

/**
 * @description: 设备人员数量统计的数量变化
 */
public enum DeviceStatisticsMode {

    INCREASE,
    REDUCE,

}
