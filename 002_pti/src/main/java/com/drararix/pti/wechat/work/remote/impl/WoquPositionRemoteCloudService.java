/*
 * Wraps the HR position open API for a cid: listPosition fetches positions and createPosition
 * saves one position. Each returns the response data on success and null on any failure, so null
 * is the only failure signal callers see. The list query sends two equality conditions along with
 * the cid and sets needAllFlag to true. A failed creation also pushes a monitor alert containing
 * the request and response as JSON, while a failed listing only returns null.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.core.domain.request.position.PositionRequest;
import com.drararix.hr.core.oapi.HrPositionOapi;
import com.drararix.pti.wechat.work.remote.IWoquPositionRemote;

import java.util.ArrayList;
import java.util.List;

import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("WoquPositionRemoteCloudService")
public class WoquPositionRemoteCloudService implements IWoquPositionRemote {
    private static final Logger log = LoggerFactory.getLogger(WoquPositionRemoteCloudService.class);

    @Autowired
    private HrPositionOapi hrPositionOapi;

    @Override
    public List<HrPositionDTO> listPosition(Long cid) {
        // Two EQ conditions, data_valid = 1 and use_status = 1, are sent with the request; their
        // field names are snake case, unlike the camel-case names used in the job lookup.
        List<HrCommonConditionDTO> hrCommonConditionDTOS = new ArrayList<>();
        HrCommonConditionDTO hrCommonConditionDdataValid = new HrCommonConditionDTO();
        hrCommonConditionDdataValid.setFieldName("data_valid");
        hrCommonConditionDdataValid.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        hrCommonConditionDdataValid.setCompareVal(1);
        HrCommonConditionDTO hrCommonConditionUseStatus = new HrCommonConditionDTO();
        hrCommonConditionUseStatus.setFieldName("use_status");
        hrCommonConditionUseStatus.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        hrCommonConditionUseStatus.setCompareVal(1);
        hrCommonConditionDTOS.add(hrCommonConditionDdataValid);
        hrCommonConditionDTOS.add(hrCommonConditionUseStatus);

        PositionRequest request = new PositionRequest();
        request.setCid(cid);
        request.setConditions(hrCommonConditionDTOS);
        request.setNeedAllFlag(true);

        Response<List<HrPositionDTO>> response= hrPositionOapi.listPosition(request);
        List<HrPositionDTO> list = null;
        // On failure the result stays null; on success it is the response data as given, which may
        // be null or empty.
        if (response.isSuccess()){
            list=response.getData();
        }
        return list;
    }

    @Override
    public HrPositionDTO createPosition(HrPositionDTO positionDTO){
        HrPositionSaveRequest hrPositionSaveRequest = new HrPositionSaveRequest();
        // The cid comes from the DTO, so positionDTO must be non-null and have its cid set before
        // this call.
        hrPositionSaveRequest.setCid(positionDTO.getCid());
        hrPositionSaveRequest.setPositionDTO(positionDTO);
        Response<HrPositionDTO> response = hrPositionOapi.createPosition(hrPositionSaveRequest);
        HrPositionDTO hrPositionDTO=null;
        if(response.isSuccess()){
            hrPositionDTO=response.getData();
        }else{
            // Sends the response code, the method name, the cid as text, both payloads as JSON and
            // the response message to the monitor, then falls through to return null.
            WechatRobotUtil.sendMonitor(response.getCode(),"WoquPositionRemoteCloudService","createPosition",positionDTO.getCid() + "",
                    JsonUtil.toJson(hrPositionSaveRequest),JsonUtil.toJson(response),response.getMsg());
        }
        return hrPositionDTO;
    }
}
