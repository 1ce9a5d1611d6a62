/*
 * Wraps the travel plan and travel person lookups in Response objects under one uniform rule: a
 * non-empty list becomes a success, while a null or empty list and any thrown exception become
 * errors. The four methods differ only in which service they call and what they pass. A caller
 * therefore cannot tell an empty result from a failure except by the error message, which is
 * present only when an exception was caught.
 */
package com.drararix.pti.ztrip.service.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.service.TravelFindService;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonCertTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonLevelDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelplanDto;
import com.drararix.pti.ztrip.third.shanglv.TravelPersonService;
import com.drararix.pti.ztrip.third.shanglv.TravelplanService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TravelFindServiceImpl implements TravelFindService {

    private static final Logger log = LoggerFactory.getLogger(TravelFindServiceImpl.class);

    /**
     * Source of the person level and certificate type lists.
     */
    @Autowired
    private TravelPersonService travelPersonService;
    /**
     * Source of the plan type and plan lists.
     */
    @Autowired
    private TravelplanService travelplanService;

    @Override
    public Response<List<TravelTypeDto>> getTravelPlanTypeList() {
        try {
            List<TravelTypeDto> list = travelplanService.getTravelPlanTypeList();
            // Both a null list and an empty list fall through to a Response.error() that carries
            // no message.
            if (list != null && list.size() > 0) {
                return Response.success(list);
            } else {
                return Response.error();
            }
        } catch (Exception e) {
            // Any exception from the lookup is caught and reduced to its message, which can itself
            // be null.
            return Response.error(e.getMessage());
        }
    }



    @Override
    public Response<List<TravelplanDto>> getTravelplanList(String planNo, String beginDate, String endDate) {
        try {
            // The three filters are forwarded untouched, with no defaulting or validation here.
            List<TravelplanDto> list = travelplanService.getTravelplanList(planNo,beginDate,endDate);
            if (list != null && list.size() > 0) {
                return Response.success(list);
            } else {
                return Response.error();
            }
        } catch (Exception e) {
            return Response.error(e.getMessage());
        }
    }

    @Override
    public Response<List<TravelPersonLevelDto>> getTravelPersonLevel() {
        try {
            List<TravelPersonLevelDto> list = travelPersonService.getTravelPersonLevel();
            if (list != null && list.size() > 0) {
                return Response.success(list);
            } else {
                return Response.error();
            }
        } catch (Exception e) {
            return Response.error(e.getMessage());
        }
    }

    @Override
    public Response<List<TravelPersonCertTypeDto>> getTravelPersonCertType() {
        try {
            List<TravelPersonCertTypeDto> list = travelPersonService.getTravelPersonCertType();
            if (list != null && list.size() > 0) {
                return Response.success(list);
            } else {
                return Response.error();
            }
        } catch (Exception e) {
            return Response.error(e.getMessage());
        }
    }
}
