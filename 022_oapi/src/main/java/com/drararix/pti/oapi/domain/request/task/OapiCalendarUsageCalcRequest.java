/*
 * Gives employee ids, a time range and a day type for calendar date calculation. It is a Lombok
 * data object that ignores OapiRequest fields in equality.
 */
package com.drararix.pti.oapi.domain.request.task;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiCalendarApi.calcDates; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiCalendarUsageCalcRequest extends OapiRequest {

    @ApiModelProperty(value = "员工eid集合")
    private List<Object> eids;

    @ApiModelProperty(value = "开始时间")
    private Object start;

    @ApiModelProperty(value = "结束时间")
    private Object end;

    /**
     * dayType is a free string, so a value outside work, holiday, gala and special is not rejected
     * at this level.
     */
    @ApiModelProperty(value = "日期类型:work、holiday、gala、special")
    private String dayType;
}
