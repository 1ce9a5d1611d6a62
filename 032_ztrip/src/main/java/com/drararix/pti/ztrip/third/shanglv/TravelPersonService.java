/*
 * Declares the person-side calls to the travel platform: syncing employees and their relations,
 * setting initial login passwords, and fetching the rank-level and certificate-type lists. In the
 * implementation shown, sync calls return whether the platform replied success, and lists come
 * back empty when the reply has no data.
 */
package com.drararix.pti.ztrip.third.shanglv;

import com.drararix.pti.ztrip.third.domain.dto.TravelPersonCertTypeDto;
import com.drararix.pti.ztrip.third.domain.dto.TravelPersonLevelDto;
import com.drararix.pti.ztrip.third.domain.req.CreatPersonRequest;
import com.drararix.pti.ztrip.third.domain.req.RelationRequest;

import java.util.List;

public interface TravelPersonService {

    /**
     * 人员同步
     */
    Boolean creatPerson(CreatPersonRequest request);

    /**
     * 初始化用户登录密码
     */
    Boolean creatPersonPassword(CreatPersonRequest request);

    /**
     * 用户级别列表
     */
    List<TravelPersonLevelDto> getTravelPersonLevel();

    /**
     * 证件类型列表
     */
    List<TravelPersonCertTypeDto> getTravelPersonCertType();

    /**
     * 人员关系同步
     */
    Boolean creatRelation(RelationRequest request);
}
