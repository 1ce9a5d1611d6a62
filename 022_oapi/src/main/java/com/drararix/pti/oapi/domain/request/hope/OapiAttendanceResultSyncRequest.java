package com.drararix.pti.oapi.domain.request.hope;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiNewHopeAttApi.createDaySync, OapiNewHopeAttApi.createNowhopeSync; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiAttendanceResultSyncRequest extends OapiRequest {
}
