/*
 * Declares syncing of departments and cost centers to the travel platform, each call reporting
 * success as a Boolean.
 */
package com.drararix.pti.ztrip.third.shanglv;

import com.drararix.pti.ztrip.third.domain.req.CostCenterRequest;
import com.drararix.pti.ztrip.third.domain.req.CreatDeptRequest;

public interface TravelOrganizationService {

    /**
     * 组织同步
     */
    Boolean creatDept(CreatDeptRequest request);

    /**
     * 成本中心同步
     */
    Boolean creatCostCenter(CostCenterRequest request);
}
