/*
 * Holds one file task record: who ran it and when, the file name, the task status with its
 * description, success and failure record counts, and whether the result can be downloaded; Lombok
 * @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.drararix.pti.device.domain.dto.file;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

@ApiModel("文件任务记录")
@Data
public class PtiDeviceFileTaskDto {

    private String bid;

    @ApiModelProperty("操作人eid")
    private Integer operatorEid;

    @ApiModelProperty("操作人姓名")
    private String operatorName;

    @ApiModelProperty("创建时间")
    private LocalDateTime gmtCreate;

    @ApiModelProperty("操作用户")
    private Long operatorUid;

    @ApiModelProperty("文件名")
    private String fileName;

    @ApiModelProperty("任务状态")
    private String taskStatus;

    @ApiModelProperty("任务完成时间")
    private LocalDateTime gmtTaskFinished;

    @ApiModelProperty("任务状态描述")
    private String taskStatusDesc;

    @ApiModelProperty("成功记录数")
    private Integer successRecordCount;

    @ApiModelProperty("失败记录数")
    private Integer failedRecordCount;

    /**
     * Starts false, so a new record reports no download until the flag is set.
     */
    @ApiModelProperty("是否可以下载")
    private boolean download = false;

    @ApiModelProperty("信息")
    private String message;
}
