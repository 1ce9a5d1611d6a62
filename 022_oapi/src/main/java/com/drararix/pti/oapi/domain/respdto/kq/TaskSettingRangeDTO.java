/*
 * Plain data holder for one time slot: its bid, its start and end, a rest flag, a length in
 * minutes and a work-time type.
 */
package com.drararix.pti.oapi.domain.respdto.kq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * duration is stored on its own and is never derived from start and end here, so keeping them
 * consistent is left to the caller.
 */
@Data
public class TaskSettingRangeDTO {

    /**每个时段的bid**/
    @ApiModelProperty("每个时段的bid")
    private String bid;
    /**时段开始时间**/
    @ApiModelProperty("时段开始时间")
    private LocalDateTime start;
    /**时段结束时间**/
    @ApiModelProperty("时段结束时间")
    private LocalDateTime end;
    /**是休息时间**/
    @ApiModelProperty("是休息时间")
    private Boolean rest;
    /**时长(分钟)**/
    @ApiModelProperty("时长(分钟)")
    private Integer duration;
    /**工时类型**/
    @ApiModelProperty("工时类型")
    private String worktimeType;

}
