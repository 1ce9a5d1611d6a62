package com.drararix.pti.oapi.domain.request.holiday;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiHolidayApi.findSumItemsWithTimeForPlatformGroup; its fields are not shown by any caller.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHolidayItemsWithTimeRequest extends OapiRequest {
}
