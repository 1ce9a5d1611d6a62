package com.drararix.pti.oapi.domain.request.custom;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of ZJGSApi.createMesWorkHourFault, ZJGSApi.createMesWorkHourNormal, ZJGSApi.createMesWorkHourPunch, ZJGSApi.createMesWorkHourUncoil, ZJGSApi.holidayTime; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiZJGSRequest extends OapiRequest {
}
