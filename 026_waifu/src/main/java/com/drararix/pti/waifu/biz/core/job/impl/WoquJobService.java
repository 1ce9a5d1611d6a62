/*
 * Passes job list, create and update calls through to the injected HrJobOapi, each time sending
 * the company id (cid) along with the request. No method here throws on an unsuccessful response:
 * listJob and createJob return null, and updateJob only writes a log line, so callers must check
 * results themselves.
 */
package com.drararix.pti.waifu.biz.core.job.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobQueryRequest;
import com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest;
import com.drararix.hr.core.oapi.HrJobOapi;
import com.drararix.pti.waifu.biz.core.job.IWoquJobService;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The bean is registered as "WoquJobDescriptionRemoteCloudService", so any injection by name must
 * use that exact string rather than the class name.
 */
@Slf4j
@Service("WoquJobDescriptionRemoteCloudService")
public class WoquJobService implements IWoquJobService {

    @Autowired
    private HrJobOapi hrJobOapi;

    @Override
    public List<HrOapiJobDTO> listJob(Long cid) {
        List<HrCommonConditionDTO> conditionDTOList = new ArrayList<>();

        HrCommonConditionDTO condition1 = new HrCommonConditionDTO();
        condition1.setFieldName("dataValid");
        condition1.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        condition1.setCompareVal(1);

        HrCommonConditionDTO condition2 = new HrCommonConditionDTO();
        condition2.setFieldName("useStatus");
        condition2.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        condition2.setCompareVal(1);

        conditionDTOList.add(condition1);
        conditionDTOList.add(condition2);

        HrJobQueryRequest hrJobQueryRequest = new HrJobQueryRequest();
        hrJobQueryRequest.setCid(cid);
        // The request sent here holds only the cid. The response data is returned when isSuccess
        // is true, and null otherwise.
        Response<List<HrOapiJobDTO>> listResponse = hrJobOapi.listJob(hrJobQueryRequest);
        List<HrOapiJobDTO> data = null;
        if (listResponse.isSuccess()){
            data = listResponse.getData();
        }
        return data;
    }

    @Override
    public HrOapiJobDTO createJob(HrOapiJobDTO hrOapiJobDTO) {
        HrJobSaveRequest hrJobSaveRequest = new HrJobSaveRequest();
        // The cid is read from the DTO before any remote call, so a null hrOapiJobDTO fails here.
        // The same DTO is sent as the job body, so the cid travels both on the request and inside
        // the job.
        hrJobSaveRequest.setCid(hrOapiJobDTO.getCid());
        hrJobSaveRequest.setJob(hrOapiJobDTO);
        log.error("开始创建职位：{}", JsonUtil.toJson(hrOapiJobDTO));
        Response<HrOapiJobDTO> response = hrJobOapi.createJob(hrJobSaveRequest);
        HrOapiJobDTO oapiJobDTO = null;
        // On failure the remote message is logged and null is returned, so a null result means the
        // job was not created.
        if (response.isSuccess()){
            oapiJobDTO = response.getData();
        } else {
            log.error("职位创建失败，失败原因：{}", response.getMsg());
        }
        return oapiJobDTO;
    }

    @Override
    public void updateJob(HrOapiJobDTO hrOapiJobDTO) {
        HrJobSaveRequest hrJobSaveRequest = new HrJobSaveRequest();
        hrJobSaveRequest.setCid(hrOapiJobDTO.getCid());
        hrJobSaveRequest.setJob(hrOapiJobDTO);
        // The Boolean payload is only logged. The method returns normally whether or not the
        // update succeeded.
        Response<Boolean> response = hrJobOapi.updateJob(hrJobSaveRequest);
        if (response.isSuccess()){
            log.error("更新成功z职位成功，{}", response.getData());
        } else {
            log.error("职位创建失败，失败原因：{}", response.getMsg());
        }
    }


}
