/*
 * Serializable description of one time segment in a schedule setting. It holds the segment's bid,
 * its start and end, whether it is rest time, its length in minutes and its work-time type.
 */
package com.drararix.pti.oapi.domain.respdto.task;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

@Data
public class TaskSettingRangeDTO implements Serializable {
    private static final long serialVersionUID = -7319182759197166352L;
    // 每个时段的bid
    @ApiModelProperty("每个时段的bid")
    private String bid;

    @ApiModelProperty("时段开始时间")
    private LocalDateTime start;

    @ApiModelProperty("时段结束时间")
    private LocalDateTime end;

    /**
     * Boxed Boolean, so null is possible besides true and false.
     */
    @ApiModelProperty("是休息时间")
    private Boolean rest;

    /**
     * Duration is kept apart from start and end, so nothing here ties it to their gap; for
     * example, 09:00 to 10:30 would be 90.
     */
    @ApiModelProperty("时长(分钟)")
    private Integer duration;

    @ApiModelProperty("工时类型")
    private String worktimeType;

}
