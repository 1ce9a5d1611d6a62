/*
 * Builds a plan record from the caller's cid, plan name and project code, persists it through
 * EsbPlanService, and returns the record's bid as the plan's identifier.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.facade.IPlanInitService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IPlanInitServiceImpl implements IPlanInitService {

    private static final Logger log = LoggerFactory.getLogger(IPlanInitServiceImpl.class);

    @Autowired
    private EsbPlanService esbPlanService;

    @Override
    public String createPlan(Long cid, String planName, String projectCode) {
        EsbPlanDO esbPlanDO = new EsbPlanDO();
        esbPlanDO.setCid(cid);
        esbPlanDO.setName(planName);
        esbPlanDO.setProjectCode(projectCode);
        // The bid is never set here, so the returned value is whatever the record holds once save
        // returns.
        esbPlanService.save(esbPlanDO);
        return esbPlanDO.getBid();
    }
}
