/*
 * Write operations against the travel system that create departments, cost centers, person
 * relations, persons and person passwords, and save travel plans. Each reports a Boolean outcome
 * wrapped in a Response, and the interface itself imposes no order of calls.
 */
package com.drararix.pti.ztrip.service;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.third.domain.req.CostCenterRequest;
import com.drararix.pti.ztrip.third.domain.req.CreatDeptRequest;
import com.drararix.pti.ztrip.third.domain.req.CreatPersonRequest;
import com.drararix.pti.ztrip.third.domain.req.RelationRequest;
import com.drararix.pti.ztrip.third.domain.req.TravelPlanSaveRequest;

public interface TravelHandleService {

    Response<Boolean> creatDept(CreatDeptRequest creatDeptRequest);

    Response<Boolean> creatCostCenter(CostCenterRequest creatCostCenterRequest);

    Response<Boolean> creatRelation(RelationRequest relationRequest);

    Response<Boolean> creatPerson(CreatPersonRequest creatPersonRequest);

    /**
     * Takes the same request type as creatPerson but stands for a separate operation.
     */
    Response<Boolean> creatPersonPassword(CreatPersonRequest creatPersonRequest);

    Response<Boolean> travelPlanSave(TravelPlanSaveRequest travelPlanSaveRequest);
}
