/*
 * Serializable carrier for one schedule entry to insert or update. It holds the target, given by
 * type plus a numeric id and a bid, and a start and end time window. It also holds the source it
 * comes from, an extension flag with its related bid, and a lock flag. Lombok @Data supplies
 * accessors.
 */
package com.drararix.pti.oapi.domain.respdto.task;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * @program: oapi
 * @description: 更新或者插入排班的dto
 **/

@Data
public class TaskInsertDTO implements Serializable {

    private static final long serialVersionUID = 6187549571635455945L;

    @ApiModelProperty("bid")
    private String bid;

    /**
     * The target is addressed both by numeric id and by bid, and neither is required here.
     */
    @ApiModelProperty("目标类型")
    private Integer destType;

    @ApiModelProperty("目标id")
    private Integer destId;

    @ApiModelProperty("目标bid")
    private String destBid;

    /**
     * LocalDateTime has no zone, so both ends are read in whatever zone the caller uses.
     */
    @ApiModelProperty("开始时间")
    private LocalDateTime gmtStart;

    @ApiModelProperty("结束时间")
    private LocalDateTime gmtEnd;

    @ApiModelProperty("资源类型")
    private Integer sourceType;

    @ApiModelProperty("资源bid")
    private String fkSourceBid;

    @ApiModelProperty("扩展标志位")
    private Integer extend;

    @ApiModelProperty("扩展关联bid")
    private String fkExtendBid;

    /**
     * The flag is a boxed Integer, so null stands apart from any set value.
     */
    @ApiModelProperty("是否锁定")
    private Integer locked;

}
