/*
 * Declares the lookups run on the Shanglv side: travel plan types, travel plans filtered by plan
 * number and a begin and end date given as strings, applicant rank levels and certificate types,
 * each returned as a list inside a Response.
 */
package com.drararix.pti.ztrip.biz.core.shanglv;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonCertTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonLevelDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelplanDto;

import java.util.List;

public interface IShanglvFindService {
    /**
     * 机票预订类型
     */
    Response<List<TravelTypeDto>> getTravelPlanTypeList();

    /**
     * 审核通过后订单同步
     */
    Response<List<TravelplanDto>> getTravelplanList(String planNo, String beginDate, String endDate);

    /**
     * 上旅枚举_差旅申请人职级
     */
    Response<List<TravelPersonLevelDto>> getTravelPersonLevel();
    /**
     * 上旅枚举_证件类型
     */
    Response<List<TravelPersonCertTypeDto>> getTravelPersonCertType();
}
