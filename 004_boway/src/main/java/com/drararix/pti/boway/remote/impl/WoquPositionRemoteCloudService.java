/*
 * Adapts position records to a remote HR position API for one company id (cid), and unwraps each
 * Response to data, null or false. listPosition and findPosition build condition lists on a
 * PositionRequest. createPosition, updatePosition and deletePosition wrap the DTO in an
 * HrPositionSaveRequest, and deletion is done as an update that sets useStatus to 0. When create
 * returns code 15010020, createPosition falls back to listPosition and returns the existing
 * position with the same code. A private helper also reads option items from a separate option
 * API.
 */
package com.drararix.pti.boway.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.core.domain.request.position.PositionRequest;
import com.drararix.hr.core.oapi.HrPositionOapi;
import com.drararix.pti.boway.remote.IWoquPositionRemote;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service("WoquPositionRemoteCloudService")
public class WoquPositionRemoteCloudService implements IWoquPositionRemote {

    /**
     * Client for the position endpoints that every public method calls.
     */
    @Autowired
    private HrPositionOapi hrPositionOapi;
    /**
     * Option service client, read only by listOptionItemProperty.
     */
    @Autowired
    private OptionApi optionApi;

    /**
     * Returns the positions for cid, or null when the call fails. Two equality conditions,
     * data_valid = 1 and use_status = 1, are attached to the request alongside the all-status
     * flag.
     */
    @Override
    public List<HrPositionDTO> listPosition(Long cid) {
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

        PositionRequest request =new PositionRequest();
        request.setCid(cid);
        request.setConditions(hrCommonConditionDTOS);
        // 需要放开全部状态
        request.setNeedAllFlag(true);
        // The duplicate fallback in createPosition depends on this list containing the position
        // that already exists.
        Response<List<HrPositionDTO>> response= hrPositionOapi.listPosition(request);
        List<HrPositionDTO> list = null;
        if(response.isSuccess()){
            list=response.getData();
        }
        return list;
    }

    /**
     * Looks up one position by exact position_code within cid. A failed response becomes null; a
     * successful one passes its data straight through.
     */
    @Override
    public HrPositionDTO findPosition(Long cid, String positionCode) {
        PositionRequest request=new PositionRequest();
        request.setCid(cid);
        List<HrCommonConditionDTO> conditions = new ArrayList<>();
        HrCommonConditionDTO hrCommonConditionUseStatus=new HrCommonConditionDTO();
        hrCommonConditionUseStatus.setFieldName("position_code");
        hrCommonConditionUseStatus.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        hrCommonConditionUseStatus.setCompareVal(positionCode);
        conditions.add(hrCommonConditionUseStatus);
        request.setConditions(conditions);
        Response<HrPositionDTO> response= hrPositionOapi.findPosition(request);
        if(response.isSuccess()){
            return response.getData();
        }else {
            return null;
        }
    }

    /**
     * Returns the created position on success. On code 15010020 it searches the cid's list for a
     * position with the same positionCode and returns that one. If none matches, it logs the
     * failure and returns null, the same as for any other error code.
     */
    @Override
    public HrPositionDTO createPosition(HrPositionDTO positionDTO) {
        HrPositionSaveRequest hrPositionSaveRequest =new HrPositionSaveRequest();
        hrPositionSaveRequest.setCid(positionDTO.getCid());
        hrPositionSaveRequest.setPositionDTO(positionDTO);
        Response<HrPositionDTO> response= hrPositionOapi.createPosition(hrPositionSaveRequest);
        HrPositionDTO hrPositionDTO=null;
        if(response.isSuccess()){
            hrPositionDTO=response.getData();
        }else if(response.getCode()==15010020){
            //已存在，先查询都有哪些岗位，再查看岗位code是否已存在
            List<HrPositionDTO> listPosition=listPosition(positionDTO.getCid());
            // This guards against both a failed list call (null) and an empty list before any
            // matching is tried.
            if(listPosition!=null&&listPosition.size()>0){
                for (HrPositionDTO position : listPosition) {
                    // Matching is by positionCode, and the first match wins. For example, creating
                    // code P100 a second time returns the listed P100 instead of failing.
                    if(position.getPositionCode().equals(positionDTO.getPositionCode())){
                        return position;
                    }
                }
            }
            // Reached only when no listed position matched, so the duplicate error is then logged
            // like any other failure.
            log.error("WoquPositionRemoteCloudService-createPosition:请求失败，失败原因："+response.getMsg()+"--createPosition----> {}"+JsonUtil.toJson(hrPositionSaveRequest));
        }else {
            log.error("WoquPositionRemoteCloudService-createPosition:请求失败，失败原因："+response.getMsg()+"--createPosition----> {}"+JsonUtil.toJson(hrPositionSaveRequest));
        }
        return hrPositionDTO;
    }

    /**
     * Fetches option item properties for cid, keyed by the outer keys sent in the request; here
     * there is a single key, gwgsz. Returns the map on success and null on failure. The call's
     * duration is logged in milliseconds, taken from the two timestamps around it.
     */
    private Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cid){
        OptionItemListQueryRequest optionItemListQueryRequest=new OptionItemListQueryRequest();
        optionItemListQueryRequest.setCid(cid);
        List<String> outerKeyList=new ArrayList<>();
        outerKeyList.add("gwgsz");
        optionItemListQueryRequest.setOuterKeyList(outerKeyList);
        long startTime = System.currentTimeMillis();
        Response<Map<String, List<OptionItemPropertyDTO>>> response= optionApi.listOptionItemProperty(optionItemListQueryRequest);
        long endTime = System.currentTimeMillis();
        log.error("HrEmployeeFacadeImpl_listOptionItemProperty,时间： "+(endTime-startTime)+"ms");
        if(response.isSuccess()){
            // The entry count is logged only when the data is non-null, since size() would
            // otherwise throw.
            if(response.getData()!=null){log.error("HrEmployeeFacadeImpl_listOptionItemProperty,成功： "+response.getData().size());
            }
            return response.getData();
        }else {
            log.error("HrEmployeeFacadeImpl_listOptionItemProperty:请求失败，失败原因："+response.getMsg());
            return null;
        }
    }

    /**
     * Returns true only on a successful remote update. Failures are logged with the request JSON
     * and give false.
     */
    @Override
    public Boolean updatePosition(HrPositionDTO positionDTO) {
        HrPositionSaveRequest hrPositionSaveRequest =new HrPositionSaveRequest();
        hrPositionSaveRequest.setCid(positionDTO.getCid());
        hrPositionSaveRequest.setPositionDTO(positionDTO);
        Response<Boolean> response= hrPositionOapi.updatePosition(hrPositionSaveRequest);
        if(response.isSuccess()){
            return true;
        }else {
            log.error("WoquPositionRemoteCloudService-updatePosition:请求失败，失败原因："+response.getMsg()+"--updatePosition----> {}"+JsonUtil.toJson(hrPositionSaveRequest));
            return false;
        }
    }

    /**
     * Soft delete through the update endpoint. The caller's DTO keeps useStatus 0 whether or not
     * the call succeeds.
     */
    @Override
    public Boolean deletePosition(HrPositionDTO positionDTO) {
        positionDTO.setUseStatus(0);
        HrPositionSaveRequest hrPositionSaveRequest =new HrPositionSaveRequest();
        hrPositionSaveRequest.setCid(positionDTO.getCid());
        hrPositionSaveRequest.setPositionDTO(positionDTO);
        Response<Boolean> response= hrPositionOapi.updatePosition(hrPositionSaveRequest);
        if(response.isSuccess()){
            return true;
        }else {
            log.error("WoquPositionRemoteCloudService-deletePosition:请求失败，失败原因："+response.getMsg()+"--deletePosition----> {}"+JsonUtil.toJson(hrPositionSaveRequest));
            return false;
        }
    }
}
