/*
 * Forwards each write request to one travel back-end service and wraps the returned Boolean in a
 * successful Response. Department and cost center creation go to TravelOrganizationService;
 * relation, person and password creation go to TravelPersonService; plan saving goes to
 * TravelplanService. None of the methods catch exceptions, so anything those services throw
 * reaches the caller directly rather than arriving as an error Response.
 */
package com.drararix.pti.ztrip.service.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.service.TravelHandleService;
import com.drararix.pti.ztrip.third.domain.req.CostCenterRequest;
import com.drararix.pti.ztrip.third.domain.req.CreatDeptRequest;
import com.drararix.pti.ztrip.third.domain.req.CreatPersonRequest;
import com.drararix.pti.ztrip.third.domain.req.RelationRequest;
import com.drararix.pti.ztrip.third.domain.req.TravelPlanSaveRequest;
import com.drararix.pti.ztrip.third.shanglv.TravelOrganizationService;
import com.drararix.pti.ztrip.third.shanglv.TravelPersonService;
import com.drararix.pti.ztrip.third.shanglv.TravelplanService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TravelHandleServiceImpl implements TravelHandleService {

    private static final Logger log = LoggerFactory.getLogger(TravelHandleServiceImpl.class);

    @Autowired
    private TravelPersonService travelPersonService;
    @Autowired
    private TravelOrganizationService travelOrganizationService;
    @Autowired
    private TravelplanService travelplanService;


    @Override
    public Response<Boolean> creatDept(CreatDeptRequest creatDeptRequest) {
        // A false result from the service still comes back as Response.success(false), so callers
        // must check the data and not only the success flag.
        return Response.success(travelOrganizationService.creatDept(creatDeptRequest));
    }

    @Override
    public Response<Boolean> creatCostCenter(CostCenterRequest creatCostCenterRequest) {
        return Response.success(travelOrganizationService.creatCostCenter(creatCostCenterRequest));
    }

    @Override
    public Response<Boolean> creatRelation(RelationRequest relationRequest) {
        return Response.success(travelPersonService.creatRelation(relationRequest));
    }

    @Override
    public Response<Boolean> creatPerson(CreatPersonRequest creatPersonRequest) {
        return Response.success(travelPersonService.creatPerson(creatPersonRequest));
    }
    @Override
    public Response<Boolean> creatPersonPassword(CreatPersonRequest creatPersonRequest) {
        // Reuses the person-creation request type but calls the separate password operation on
        // TravelPersonService.
        return Response.success(travelPersonService.creatPersonPassword(creatPersonRequest));
    }

    @Override
    public Response<Boolean> travelPlanSave(TravelPlanSaveRequest travelPlanSaveRequest) {
        return Response.success(travelplanService.travelPlanSave(travelPlanSaveRequest));
    }


}
