/*
 * Wraps the HR job open API for a cid: listJob reads the job list and createJob saves one job, and
 * each turns the API's Response into a plain value. Both return null when the remote call reports
 * failure, so callers must treat null as failure rather than as an empty list or a missing job.
 * When creation fails, createJob also pushes a monitor alert carrying the request, the response
 * and the error message. A failed list call sends no alert.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobQueryRequest;
import com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest;
import com.drararix.hr.core.oapi.HrJobOapi;
import com.drararix.pti.wechat.work.remote.IWoquJobDescriptionRemote;

import java.util.ArrayList;
import java.util.List;

import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("WoquJobDescriptionRemoteCloudService")
public class WoquJobDescriptionRemoteCloudService implements IWoquJobDescriptionRemote {
    private static final Logger log = LoggerFactory.getLogger(com.drararix.pti.wechat.work.remote.impl.WoquJobDescriptionRemoteCloudService.class);

    @Autowired
    private HrJobOapi hrJobOapi;


    @Override
    public List<HrOapiJobDTO> listJob(Long cid) {
        List<HrCommonConditionDTO> hrCommonConditionDTOS = new ArrayList<>();
        HrCommonConditionDTO hrCommonConditionDdataValid = new HrCommonConditionDTO();
        hrCommonConditionDdataValid.setFieldName("dataValid");
        hrCommonConditionDdataValid.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        hrCommonConditionDdataValid.setCompareVal(1);
        HrCommonConditionDTO hrCommonConditionUseStatus = new HrCommonConditionDTO();
        hrCommonConditionUseStatus.setFieldName("useStatus");
        hrCommonConditionUseStatus.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        hrCommonConditionUseStatus.setCompareVal(1);
        hrCommonConditionDTOS.add(hrCommonConditionDdataValid);
        hrCommonConditionDTOS.add(hrCommonConditionUseStatus);

        // The request sent below carries only the cid.
        HrJobQueryRequest hrJobQueryRequest = new HrJobQueryRequest();
        hrJobQueryRequest.setCid(cid);

        Response<List<HrOapiJobDTO>> response= hrJobOapi.listJob(hrJobQueryRequest);
        List<HrOapiJobDTO> list = null;
        // On failure the result stays null; on success it is whatever data the response holds,
        // which may itself be null or empty.
        if (response.isSuccess()){
            list=response.getData();
        }
        return list;
    }

    @Override
    public HrOapiJobDTO createJob(HrOapiJobDTO hrOapiJobDTO) {
        HrJobSaveRequest hrJobSaveRequest = new HrJobSaveRequest();
        // The cid for the save request is read from the DTO itself, so hrOapiJobDTO must be
        // non-null and already carry its cid.
        hrJobSaveRequest.setCid(hrOapiJobDTO.getCid());
        hrJobSaveRequest.setJob(hrOapiJobDTO);
        Response<HrOapiJobDTO> response = hrJobOapi.createJob(hrJobSaveRequest);
        HrOapiJobDTO oapiJobDTO = null;
        if(response.isSuccess()){
            oapiJobDTO = response.getData();
        }else{
            // The alert receives the response code, a service label, the method name, the cid as a
            // string, the request and response as JSON, and the response message; afterwards the
            // method still returns null.
            WechatRobotUtil.sendMonitor(response.getCode(),"WoquPositionRemoteCloudService","createJob",hrOapiJobDTO.getCid() + "",
                    JsonUtil.toJson(hrJobSaveRequest),JsonUtil.toJson(response),response.getMsg());
        }
        return oapiJobDTO;
    }
}
