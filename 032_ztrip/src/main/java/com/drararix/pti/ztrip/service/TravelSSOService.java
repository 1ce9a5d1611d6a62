/*
 * Builds a single sign-on URL for an employee, chosen by system type.
 */
package com.drararix.pti.ztrip.service;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.enums.SystemTypeEnum;

public interface TravelSSOService {

    Response<String> tmcV1SsoUrl(String employeeNo, SystemTypeEnum systemType);
}
