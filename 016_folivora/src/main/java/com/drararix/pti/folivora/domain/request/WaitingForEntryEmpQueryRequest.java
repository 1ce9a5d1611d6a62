/*
 * Carries one record-count setting for a query, with Lombok-generated accessors and Swagger
 * documentation metadata.
 */
package com.drararix.pti.folivora.domain.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(description = "待入职员工查询Request")
public class WaitingForEntryEmpQueryRequest {

    /**
     * Stays 30 unless set; this class enforces no range, so zero or negative values pass through.
     */
    @ApiModelProperty("每次拉取记录的条数, 默认30条")
    private int size = 30;
}
