/*
 * Attendance record abstraction exposing its content as a single string.
 */
package com.drararix.pti.device.biz.core.rl.common;

/**
 * 考勤记录数据接口
 */
public interface IAttLogData {

    String getData();

}
