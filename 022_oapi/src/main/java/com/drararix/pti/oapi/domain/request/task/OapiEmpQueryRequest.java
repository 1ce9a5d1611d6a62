/*
 * Filters schedule listings by employees, a time range and an optional schedule status. Lombok
 * supplies the accessors and an equality that covers these fields only.
 */
package com.drararix.pti.oapi.domain.request.task;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiScheduleApi.listEmp; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiEmpQueryRequest extends OapiRequest {

    @ApiModelProperty(value = "员工eid")
    private List<Object> eids;

    @ApiModelProperty(value = "开始时间")
    private Object start;

    @ApiModelProperty(value = "结束时间")
    private Object end;

    /**
     * This is a boxed Integer so it can stay null. Per the annotation, an absent status queries
     * all statuses.
     */
    @ApiModelProperty(value = "排班状态,不传就是查询所有状态")
    private Integer taskStatus;
}
