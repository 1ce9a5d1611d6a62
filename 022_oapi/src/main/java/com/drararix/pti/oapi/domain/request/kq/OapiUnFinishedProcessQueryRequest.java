package com.drararix.pti.oapi.domain.request.kq;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiAttendanceApi.getUnfinishedProcessAndAttendance; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiUnFinishedProcessQueryRequest extends OapiRequest {
}
