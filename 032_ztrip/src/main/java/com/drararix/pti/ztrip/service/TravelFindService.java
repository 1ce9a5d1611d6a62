/*
 * Read-only lookups for the travel side: plan types, plans filtered by number and date range,
 * person levels and certificate types, each returned inside a Response.
 */
package com.drararix.pti.ztrip.service;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonCertTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonLevelDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelplanDto;

import java.util.List;

public interface TravelFindService {

    Response<List<TravelTypeDto>> getTravelPlanTypeList();

    /**
     * The implementation forwards these three strings unchanged, so their format is whatever the
     * travel plan service expects.
     */
    Response<List<TravelplanDto>> getTravelplanList(String planNo, String beginDate, String endDate);

    Response<List<TravelPersonLevelDto>> getTravelPersonLevel();

    Response<List<TravelPersonCertTypeDto>> getTravelPersonCertType();
}
