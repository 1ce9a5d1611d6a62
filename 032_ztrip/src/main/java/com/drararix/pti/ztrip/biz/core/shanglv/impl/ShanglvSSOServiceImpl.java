/*
 * Implements IShanglvSSOService by passing the employee code and target system straight to
 * TravelSSOService and returning its Response<String> unchanged.
 */
package com.drararix.pti.ztrip.biz.core.shanglv.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.core.shanglv.IShanglvSSOService;
import com.drararix.pti.ztrip.biz.enums.SystemTypeEnum;
import com.drararix.pti.ztrip.service.TravelSSOService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShanglvSSOServiceImpl implements IShanglvSSOService {

    private static final Logger log = LoggerFactory.getLogger(ShanglvSSOServiceImpl.class);

    @Autowired
    private TravelSSOService travelervice;

    @Override
    public Response<String> tmcV1SsoUrl(String empCode, SystemTypeEnum systemTypeEnum) {
        // Neither argument is checked here, so a null empCode or systemTypeEnum reaches
        // TravelSSOService as is.
        return travelervice.tmcV1SsoUrl(empCode, systemTypeEnum);
    }
}
