/*
 * Filters by a dids list and a year and month. Lombok supplies the accessors and an equality over
 * these fields only.
 */
package com.drararix.pti.oapi.domain.request.task;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiScheduleApi.filterEmpty; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiEmptyQueryRequest extends OapiRequest {

    /**
     * Per the annotation, leaving dids unset queries the whole company.
     */
    @ApiModelProperty(value = "不传就查全公司")
    private List<Object> dids;

    @ApiModelProperty(value = "年")
    private Integer year;

    /**
     * Months are one-based, so January is 1. A zero-based month from java.util.Calendar must be
     * incremented first.
     */
    @ApiModelProperty(value = "月(1是1月)")
    private Integer month;
}
