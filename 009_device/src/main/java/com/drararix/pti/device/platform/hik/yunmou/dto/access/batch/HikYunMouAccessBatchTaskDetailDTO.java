/*
 * Flat holder for one row of a batch task's detail: task totals and status, the device and person
 * the row concerns, and separate status and failure-message pairs for the person, face and card
 * parts. Lombok's @Data supplies the accessors, equals, hashCode and toString.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto.access.batch;

import lombok.Data;

@Data
public class HikYunMouAccessBatchTaskDetailDTO  {

    /**
     * 任务Id
     */
    private String taskId;

    /**
     * 任务名
     */
    private String taskName;

    /**
     * 任务耗时
     */
    private Long isusedTime;

    /**
     * 任务下人员总数
     */
    private Integer totalPersonNum;

    /**
     * 任务下设备总数
     */
    private Integer totalDeviceNum;

    /**
     * 任务状态
     */

    private Integer taskStatus;

    /**
     * 设备Id
     */
    private String deviceId;

    /**
     * 设备编号
     */
    private String deviceSerial;

    /**
     * 人员编号
     */
    private String employeeNo;

    /**
     * 人员Id
     */
    private String personId;

    /**
     * 人员任务状态
     */
    private Integer personStatus;

    /**
     * 人员任务失败原因
     */
    private String personFailureMsg;

    /**
     * 人脸任务状态
     */
    private Integer faceStatus;

    /**
     * 人脸任务失败原因
     */
    private String faceFailureMsg;

    /**
     * 卡任务状态
     */
    private Integer cardStatus;

    /**
     * 卡任务失败原因
     */
    private String cardFailureMsg;



}
