package com.drararix.pti.oapi.domain.request.task;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiScheduleApi.list4DataPermission, OapiScheduleApi.listEmpRelease, OapiScheduleApi.listTaskBI, OapiScheduleApi.queryEmpScheduleInfo, OapiScheduleApi.queryEmpScheduleInfoPage; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiEmpScheduleInfoRequest extends OapiRequest {
}
