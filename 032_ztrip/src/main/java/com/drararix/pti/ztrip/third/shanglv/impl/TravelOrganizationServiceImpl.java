/*
 * Pushes department and cost-center records to the travel platform. Each call serializes the
 * request to JSON, posts it through TravelplanService.httpDoPost to a URL read from ShanglvConfig,
 * and judges the reply with ConstantUtils.isSuccess. HTTP transport lives in TravelplanService,
 * while endpoint addresses come from the configuration.
 */
package com.drararix.pti.ztrip.third.shanglv.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.ztrip.util.ConstantUtils;
import com.drararix.pti.ztrip.configuration.ShanglvConfig;
import com.drararix.pti.ztrip.third.domain.req.CostCenterRequest;
import com.drararix.pti.ztrip.third.domain.req.CreatDeptRequest;
import com.drararix.pti.ztrip.third.shanglv.TravelOrganizationService;
import com.drararix.pti.ztrip.third.shanglv.TravelplanService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("TravelOrganizationServiceImpl")
public class TravelOrganizationServiceImpl implements TravelOrganizationService {

    private static final Logger log = LoggerFactory.getLogger(TravelOrganizationServiceImpl.class);
    @Autowired
    private TravelplanService travelplanService;

    @Autowired
    private ShanglvConfig shanglvConfig;


    @Override
    public Boolean creatDept(CreatDeptRequest request) {
        log.info("creatDept----> {}" + JsonUtil.toJson(request));
        // The request is serialized again for the body, so what is sent is the same JSON that was
        // just logged.
        String result = travelplanService.httpDoPost(shanglvConfig.getOrgSync(), JsonUtil.toJson(request));
        // The reply is logged at error level on every call, success or not, and request.getCode()
        // is read here, so the request must not be null.
        log.error("creatDept:" + result + "----同步creatDept：" + request.getCode());
        // True only when the platform replies success.
        return ConstantUtils.isSuccess(result);
    }

    @Override
    public Boolean creatCostCenter(CostCenterRequest request) {
        log.info("creatCostCenter----> {}" + JsonUtil.toJson(request));
        String result = travelplanService.httpDoPost(shanglvConfig.getCostCenterSync(), JsonUtil.toJson(request));
        log.error("creatCostCenter:" + result);
        // True only when the cost-center sync replies success.
        return ConstantUtils.isSuccess(result);
    }
}
