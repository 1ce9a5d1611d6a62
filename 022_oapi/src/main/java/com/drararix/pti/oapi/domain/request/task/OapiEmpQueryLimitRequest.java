/*
 * Wraps only an employee-id list for limited schedule queries. Lombok supplies the accessors, and
 * equality ignores OapiRequest fields.
 */
package com.drararix.pti.oapi.domain.request.task;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiScheduleApi.listEmpReleaseShift, OapiScheduleApi.queryListWithLimit; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiEmpQueryLimitRequest extends OapiRequest {

    /**
     * Per the annotation, leaving this empty queries the whole company's schedules, so an unset
     * list widens the query rather than narrowing it.
     */
    @ApiModelProperty(value = "员工eid，为空就是查整个公司排班")
    private List<Object> eids;
}
