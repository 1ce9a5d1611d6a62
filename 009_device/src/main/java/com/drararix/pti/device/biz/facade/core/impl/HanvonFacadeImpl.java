/*
 * Hanvon facade whose test call ignores both the protocol type and the device number and always
 * returns a successful, empty Response.
 */
package com.drararix.pti.device.biz.facade.core.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.facade.core.IHanvonFacade;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("hanvonFacadeImpl")
public class HanvonFacadeImpl implements IHanvonFacade {

    private static final Logger log = LoggerFactory.getLogger(HanvonFacadeImpl.class);

    @Override
    public Response test(String amType, String devNo) {
        return Response.success();
    }
}
