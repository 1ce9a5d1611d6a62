package com.drararix.pti.oapi.domain.request.task;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiScheduleApi.listSchLogDetails, OapiScheduleApi.syncPosData; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiScheduleSyncPosDataRequest extends OapiRequest {
}
