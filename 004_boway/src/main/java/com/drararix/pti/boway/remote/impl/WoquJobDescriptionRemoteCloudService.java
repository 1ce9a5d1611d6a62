/*
 * Adapts job records to a remote HR job API for one company id (cid), turning each Response into a
 * plain value: the data on success, null or false otherwise. createJob, updateJob and deleteJob
 * all wrap the DTO and its cid in an HrJobSaveRequest. deleteJob uses the same remote update call,
 * only with useStatus set to 0. When create reports code 15010020, createJob switches to an update
 * followed by listJob, and returns the stored record instead. No state is kept between calls apart
 * from the injected API client.
 */
package com.drararix.pti.boway.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.request.oapi.job.HrJobQueryRequest;
import com.drararix.hr.core.domain.request.oapi.job.HrJobSaveRequest;
import com.drararix.hr.core.oapi.HrJobOapi;
import com.drararix.pti.boway.remote.IWoquJobDescriptionRemote;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service("WoquJobDescriptionRemoteCloudService")
public class WoquJobDescriptionRemoteCloudService implements IWoquJobDescriptionRemote {

    /**
     * Remote job API client. In the 15010020 branch of createJob it is called up to three times:
     * create, update, then list through listJob.
     */
    @Autowired
    private HrJobOapi hrJobOapi;

    /**
     * Returns the job list for cid exactly as the remote API sends it, or null when the response
     * is not a success, so callers must handle null as well as an empty list.
     */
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

        HrJobQueryRequest hrJobQueryRequest=new HrJobQueryRequest();
        hrJobQueryRequest.setCid(cid);
        Response<List<HrOapiJobDTO>> response= hrJobOapi.listJob(hrJobQueryRequest);
        List<HrOapiJobDTO> list = null;
        if(response.isSuccess()){
            list=response.getData();
        }
        return list;
    }

    /**
     * Returns the created job from the API on success. Code 15010020 means the job already exists:
     * the caller's DTO is updated remotely, and the job with the same jobCode is then looked up in
     * a fresh list for the same cid. Every other failure is logged and yields null. The 15010020
     * path also yields null when the list is null or no code matches.
     */
    @Override
    public HrOapiJobDTO createJob(HrOapiJobDTO hrOapiJobDTO) {
        HrJobSaveRequest hrJobSaveRequest =new HrJobSaveRequest();
        hrJobSaveRequest.setCid(hrOapiJobDTO.getCid());
        hrJobSaveRequest.setJob(hrOapiJobDTO);
        log.info("createJob----> {}"+JsonUtil.toJson(hrJobSaveRequest));
        Response<HrOapiJobDTO> response= hrJobOapi.createJob(hrJobSaveRequest);
        HrOapiJobDTO oapiJobDTO=null;
        if(response.isSuccess()){
            oapiJobDTO=response.getData();
        }else if(response.getCode()==15010020){
            //已存在，设置为可用状态
            hrOapiJobDTO.setUseStatus(1);
            hrJobSaveRequest.setJob(hrOapiJobDTO);
            // The update's response is not checked. The fallback counts as successful only if the
            // relisted jobs contain the code.
            hrJobOapi.updateJob(hrJobSaveRequest);
            List<HrOapiJobDTO> listJob=listJob(hrOapiJobDTO.getCid());
            if(listJob!=null){
                for (HrOapiJobDTO dto : listJob) {
                    // Matching is on jobCode, so the code is what identifies the same job across
                    // create and list. For example, input code J01 returns the first listed entry
                    // with J01.
                    if(dto.getJobCode().equals(hrOapiJobDTO.getJobCode())){
                        return dto;
                    }
                }
            }
        }else {
            log.error("WoquJobDescriptionRemoteCloudService-createJob:请求失败，失败原因："+response.getMsg()+"--createJob----> {}"+JsonUtil.toJson(hrJobSaveRequest));
        }
        return oapiJobDTO;
    }

    /**
     * Returns true only when the remote update reports success. On failure it logs the message
     * with the request JSON and returns false, never null.
     */
    @Override
    public Boolean updateJob(HrOapiJobDTO hrOapiJobDTO) {
        HrJobSaveRequest hrJobSaveRequest =new HrJobSaveRequest();
        hrJobSaveRequest.setCid(hrOapiJobDTO.getCid());
        hrJobSaveRequest.setJob(hrOapiJobDTO);
        log.info("updateJob----> {}"+JsonUtil.toJson(hrJobSaveRequest));
        Response<Boolean> response= hrJobOapi.updateJob(hrJobSaveRequest);
        if(response.isSuccess()){
            return true;
        }else {
            log.error("WoquJobDescriptionRemoteCloudService-updateJob:请求失败，失败原因："+response.getMsg()+"--updateJob----> {}"+JsonUtil.toJson(hrJobSaveRequest));
            return false;
        }
    }

    /**
     * Soft delete: nothing is removed. The job is re-saved through the update endpoint with
     * useStatus 0.
     */
    @Override
    public Boolean deleteJob(HrOapiJobDTO hrOapiJobDTO) {
        // This changes the caller's DTO, so the caller sees useStatus 0 afterwards even if the
        // remote call fails.
        hrOapiJobDTO.setUseStatus(0);
        HrJobSaveRequest hrJobSaveRequest =new HrJobSaveRequest();
        hrJobSaveRequest.setCid(hrOapiJobDTO.getCid());
        hrJobSaveRequest.setJob(hrOapiJobDTO);
        log.info("deleteJob----> {}"+JsonUtil.toJson(hrJobSaveRequest));
        Response<Boolean> response= hrJobOapi.updateJob(hrJobSaveRequest);
        if(response.isSuccess()){
            return true;
        }else {
            log.error("WoquJobDescriptionRemoteCloudService-deleteJob:请求失败，失败原因："+response.getMsg()+"--deleteJob----> {}"+JsonUtil.toJson(hrJobSaveRequest));
            return false;
        }
    }
}
