/*
 * Implements IShanglvFindService by delegating each of its four lookups to the same-named method
 * of TravelFindService. It returns that Response unchanged and adds no mapping, checks or error
 * handling of its own.
 */
package com.drararix.pti.ztrip.biz.core.shanglv.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.biz.core.shanglv.IShanglvFindService;
import com.drararix.pti.ztrip.service.TravelFindService;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonCertTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonLevelDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelplanDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ShanglvFindServiceImpl implements IShanglvFindService {

    private static final Logger log = LoggerFactory.getLogger(ShanglvFindServiceImpl.class);

    /**
     * The only collaborator; every method here is a one-line call on it.
     */
    @Autowired
    private TravelFindService travelFindService;

    /**
     * 机票预订类型
     */
    @Override
    public Response<List<TravelTypeDto>> getTravelPlanTypeList() {
        return travelFindService.getTravelPlanTypeList();
    }

    /**
     * 审核通过后订单同步
     */
    @Override
    public Response<List<TravelplanDto>> getTravelplanList(String planNo, String beginDate, String endDate) {
        // Plan number and the two date strings pass through in the same order without parsing or
        // validation, so their format is whatever TravelFindService accepts.
        return travelFindService.getTravelplanList(planNo, beginDate, endDate);
    }

    /**
     * 上旅枚举_差旅申请人职级
     */
    @Override
    public Response<List<TravelPersonLevelDto>> getTravelPersonLevel() {
        return travelFindService.getTravelPersonLevel();
    }

    /**
     * 上旅枚举_证件类型
     */
    @Override
    public Response<List<TravelPersonCertTypeDto>> getTravelPersonCertType() {
        return travelFindService.getTravelPersonCertType();
    }


}
