/*
 * Plain data holder for a task's target (type, id and bid), start and end times, source type and
 * bid, and an extension flag with its related bid. Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.drararix.pti.oapi.domain.respdto.kq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.time.LocalDateTime;

/**
 * No field is validated or defaulted, so any of them may be null, and nothing checks that gmtStart
 * falls before gmtEnd.
 */
@Data
public class TaskInsertDTO {

    /**目标类型**/
    @ApiModelProperty("目标类型")
    private Integer destType;
    /**目标id**/
    @ApiModelProperty("目标id")
    private Integer destId;
    /**目标bid**/
    @ApiModelProperty("目标bid")
    private String destBid;
    /**开始时间**/
    @ApiModelProperty("开始时间")
    private LocalDateTime gmtStart;
    /**结束时间**/
    @ApiModelProperty("结束时间")
    private LocalDateTime gmtEnd;
    /**资源类型**/
    @ApiModelProperty("资源类型")
    private Integer sourceType;
    /**资源bid**/
    @ApiModelProperty("资源bid")
    private String fkSourceBid;
    /**扩展标志位**/
    @ApiModelProperty("扩展标志位")
    private Integer extend;
    /**扩展关联bid**/
    @ApiModelProperty("扩展关联bid")
    private String fkExtendBid;
}
