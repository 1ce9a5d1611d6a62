package com.drararix.pti.oapi.domain.request.hope;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiNewHopeAttApi.attendResultList; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiAttendanceResultListRequest extends OapiRequest {
}
