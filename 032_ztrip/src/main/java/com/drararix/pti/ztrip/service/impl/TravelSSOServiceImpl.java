/*
 * Obtains a single sign-on URL from TravelplanService for an employee and a system type, and
 * returns it wrapped in a successful Response.
 */
package com.drararix.pti.ztrip.service.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.enums.SystemTypeEnum;
import com.drararix.pti.ztrip.service.TravelSSOService;
import com.drararix.pti.ztrip.third.shanglv.TravelplanService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TravelSSOServiceImpl implements TravelSSOService {

    private static final Logger log = LoggerFactory.getLogger(TravelSSOServiceImpl.class);

    @Autowired
    private TravelplanService travelplanService;

    @Override
    public Response<String> tmcV1SsoUrl(String employeeNo, SystemTypeEnum systemType) {

        // Only the enum's code is sent. A null systemType throws NullPointerException here, and
        // whatever string the service returns is reported as a success.
        return Response.success(travelplanService.tmcV1SsoUrl(employeeNo, systemType.getCode()));
    }


}
