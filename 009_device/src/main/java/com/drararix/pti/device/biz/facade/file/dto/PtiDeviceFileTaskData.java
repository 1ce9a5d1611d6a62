/*
 * Carries one file task's display data, with each field paired with a Swagger description and a
 * snake_case name through BeanProperty; Lombok's Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.drararix.pti.device.biz.facade.file.dto;

import com.drararix.pti.device.utils.bean.annonation.BeanProperty;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDateTime;

@Data
public class PtiDeviceFileTaskData {
    /**
     * The business id is the only field with neither a Swagger description nor a BeanProperty
     * name.
     */
    private String bid;

    @ApiModelProperty("操作人eid")
    @BeanProperty("operator_eid")
    private Integer operatorEid;

    @ApiModelProperty("操作人姓名")
    @BeanProperty("operator_name")
    private String operatorName;

    @ApiModelProperty("创建时间")
    @BeanProperty("gmt_create")
    private LocalDateTime gmtCreate;

    @ApiModelProperty("操作用户")
    @BeanProperty("operator_uid")
    private Long operatorUid;

    @ApiModelProperty("文件名")
    @BeanProperty("file_name")
    private String fileName;

    @ApiModelProperty("任务状态")
    @BeanProperty("task_status")
    private String taskStatus;

    @ApiModelProperty("任务完成时间")
    @BeanProperty("gmt_task_finished")
    private LocalDateTime gmtTaskFinished;

    @ApiModelProperty("任务状态描述")
    @BeanProperty("task_status_desc")
    private String taskStatusDesc;

    @ApiModelProperty("成功记录数")
    @BeanProperty("success_record_count")
    private Integer successRecordCount;

    @ApiModelProperty("失败记录数")
    @BeanProperty("failed_record_count")
    private Integer failedRecordCount;

    /**
     * A primitive that starts as false, so it is never null; it is true only when a caller sets
     * it, for example when failed records can be downloaded.
     */
    @ApiModelProperty("是否可以下载")
    @BeanProperty("download")
    private boolean download = false;

    @ApiModelProperty("信息")
    @BeanProperty("message")
    private String message;
}
