/*
 * Filters vacation records by employee ids and a day range. No field carries a constraint, and all
 * are typed loosely as Object so any JSON value binds.
 */
package com.drararix.pti.oapi.domain.request.vacation;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiCommonApi.doSearchForVacation, OapiCommonApi.filterForVacation; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiVacationItemRequest extends OapiRequest {

    /**
     * Has no constraint, so a null or missing list is accepted.
     */
    @ApiModelProperty(value = "员工id")
    private List<Object> eids;

    @ApiModelProperty(value = "开始时间：")
    private Object queryStartDay;

    @ApiModelProperty(value = "开始时间：")
    private Object queryEndDay;
}
