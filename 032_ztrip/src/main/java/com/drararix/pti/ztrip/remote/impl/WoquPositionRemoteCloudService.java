/*
 * Fetches one company's positions from the HR position service. It sends two equality conditions,
 * data_valid equal to 1 and use_status equal to 1, and sets the need-all flag. It returns the
 * service's list on success and null otherwise, without logging or notifying on failure.
 */
package com.drararix.pti.ztrip.remote.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.position.PositionRequest;
import com.drararix.hr.core.oapi.HrPositionOapi;
import com.drararix.pti.ztrip.remote.IWoquPositionRemote;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 岗位管理
 */
@Service("WoquPositionRemoteCloudService")
public class WoquPositionRemoteCloudService implements IWoquPositionRemote {

    private static final Logger log = LoggerFactory.getLogger(WoquPositionRemoteCloudService.class);

    @Autowired
    private HrPositionOapi hrPositionOapi;



    @Override
    public List<HrPositionDTO> listPosition(Long cid) {
        List<HrCommonConditionDTO> hrCommonConditionList =new ArrayList<>();

        // Each condition names a column, an EQ compare type taken from HrCommonCompareEnum, and
        // the value 1.
        HrCommonConditionDTO hrCommonConditionDdataValid=new HrCommonConditionDTO();
        hrCommonConditionDdataValid.setFieldName("data_valid");
        hrCommonConditionDdataValid.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        hrCommonConditionDdataValid.setCompareVal(1);

        HrCommonConditionDTO hrCommonConditionUseStatus=new HrCommonConditionDTO();
        hrCommonConditionUseStatus.setFieldName("use_status");
        hrCommonConditionUseStatus.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        hrCommonConditionUseStatus.setCompareVal(1);

        hrCommonConditionList.add(hrCommonConditionDdataValid);
        hrCommonConditionList.add(hrCommonConditionUseStatus);

        PositionRequest request=new PositionRequest();
        request.setCid(cid);
        request.setConditions(hrCommonConditionList);
        request.setNeedAllFlag(true);
        // The list starts as null and is set only when the response reports success. As a result,
        // a failed call and a success with null data both return null.
        List<HrPositionDTO> list = null;
        Response<List<HrPositionDTO>> response = hrPositionOapi.listPosition(request);
        if(response.isSuccess()){
            list = response.getData();
        }
        return list;
    }

}
