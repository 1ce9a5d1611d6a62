/*
 * Lists job records of one company through the HR job OAPI and hands back the response data
 * unchanged. The request sent carries only the company id. A failed call yields null instead of a
 * list, so callers must check for null before iterating.
 */
package com.drararix.pti.ztrip.remote.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobQueryRequest;
import com.drararix.hr.core.oapi.HrJobOapi;
import com.drararix.pti.ztrip.remote.IWoquJobDescriptionRemote;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("WoquJobDescriptionRemoteCloudService")
public class WoquJobDescriptionRemoteCloudService implements IWoquJobDescriptionRemote {

    private static final Logger log = LoggerFactory.getLogger(WoquJobDescriptionRemoteCloudService.class);

    @Autowired
    private HrJobOapi hrJobOapi;

    @Override
    public List<HrOapiJobDTO> listJob(Long cid) {
        List<HrCommonConditionDTO> hrCommonConditionList = new ArrayList<>();
        HrCommonConditionDTO hrCommonConditionDdataValid = new HrCommonConditionDTO();
        hrCommonConditionDdataValid.setFieldName("dataValid");
        hrCommonConditionDdataValid.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        hrCommonConditionDdataValid.setCompareVal(1);

        HrCommonConditionDTO hrCommonConditionUseStatus = new HrCommonConditionDTO();
        hrCommonConditionUseStatus.setFieldName("useStatus");
        hrCommonConditionUseStatus.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        hrCommonConditionUseStatus.setCompareVal(1);
        hrCommonConditionList.add(hrCommonConditionDdataValid);
        hrCommonConditionList.add(hrCommonConditionUseStatus);

        HrJobQueryRequest hrJobQueryRequest = new HrJobQueryRequest();
        hrJobQueryRequest.setCid(cid);
        // The remote call receives only cid on the HrJobQueryRequest.
        Response<List<HrOapiJobDTO>> response = hrJobOapi.listJob(hrJobQueryRequest);
        // list stays null unless the call succeeds, so null and not an empty list signals failure.
        List<HrOapiJobDTO> list  = null;
        if(response.isSuccess()){
            list = response.getData();
        }
        return list;
    }
}
