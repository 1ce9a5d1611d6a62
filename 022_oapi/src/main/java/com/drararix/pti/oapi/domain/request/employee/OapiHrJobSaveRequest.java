package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiHrJobApi.createJob, OapiHrJobApi.updateJob, OapiOptionItemApi.listOption; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHrJobSaveRequest extends OapiRequest {
}
