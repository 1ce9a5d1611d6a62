/*
 * Passes position list, create and update calls through to the injected HrPositionOapi, each time
 * sending the company id (cid) along with the request. Every unsuccessful response ends in a
 * BizException, and the class-level @Transactional(rollbackFor = Exception.class) makes that
 * exception roll back the Spring transaction the method runs in. listPosition filters on active
 * records; createPosition and updatePosition both wrap the DTO in an HrPositionSaveRequest.
 */
package com.drararix.pti.waifu.biz.core.position.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.core.domain.request.position.PositionRequest;
import com.drararix.hr.core.oapi.HrPositionOapi;
import com.drararix.pti.waifu.biz.core.position.IWoquPositionService;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Service("woquPositionService")
@Transactional(rollbackFor = Exception.class)
public class WoquPositionService implements IWoquPositionService{

    @Autowired
    private HrPositionOapi hrPositionOapi;

    @Override
    public List<HrPositionDTO> listPosition(Long cid) {
        // The two conditions ask for data_valid = 1 and use_status = 1, both with the EQ compare
        // type. The field names here are in snake_case.
        List<HrCommonConditionDTO> conditionDTOList = new ArrayList<>();

        HrCommonConditionDTO condition1 = new HrCommonConditionDTO();
        condition1.setFieldName("data_valid");
        condition1.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        condition1.setCompareVal(1);

        HrCommonConditionDTO condition2 = new HrCommonConditionDTO();
        condition2.setFieldName("use_status");
        condition2.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        condition2.setCompareVal(1);

        conditionDTOList.add(condition1);
        conditionDTOList.add(condition2);

        PositionRequest request = new PositionRequest();
        request.setCid(cid);
        request.setConditions(conditionDTOList);
        request.setNeedAllFlag(true);

        // The cid, both conditions and needAllFlag = true go out together in one PositionRequest.
        Response<List<HrPositionDTO>> listResponse = hrPositionOapi.listPosition(request);

        if (listResponse.isSuccess()){
            return  listResponse.getData();
        }else {
            // A blank remote message becomes "", so the exception text is then just
            // "hrPositionOapi.listPosition failed. msg: " with nothing after it.
            String errorMsg = Argument.isBlank(listResponse.getMsg()) ? "" : listResponse.getMsg();
            String msg = "hrPositionOapi.listPosition failed. msg: " + errorMsg;
            throw new BizException(msg);
        }
    }

    @Override
    public HrPositionDTO createPosition(HrPositionDTO positionDTO) {
        HrPositionSaveRequest hrPositionSaveRequest = new HrPositionSaveRequest();
        // The cid is read from positionDTO before the remote call, so a null DTO fails before any
        // request is sent.
        hrPositionSaveRequest.setCid(positionDTO.getCid());
        hrPositionSaveRequest.setPositionDTO(positionDTO);

        Response<HrPositionDTO> response = hrPositionOapi.createPosition(hrPositionSaveRequest);
        HrPositionDTO hrPositionDTO = null;
        // On success the response data is returned. On failure the remote message is logged and
        // thrown as a BizException, so this method never returns null from the failure branch.
        if (response.isSuccess()){
            hrPositionDTO = response.getData();
            hrPositionDTO.setBid(response.getData().getBid());
        }else {
            log.error("创建岗位失败，{}", response.getMsg());
            throw new BizException(response.getMsg());
        }
        return hrPositionDTO;
    }

    @Override
    public void updatePosition(HrPositionDTO positionDTO) {
        HrPositionSaveRequest hrPositionSaveRequest = new HrPositionSaveRequest();
        hrPositionSaveRequest.setCid(positionDTO.getCid());
        hrPositionSaveRequest.setPositionDTO(positionDTO);

        // The Boolean payload is only logged. A failed update throws a BizException with the
        // remote message, so callers learn of failure only through the exception.
        Response<Boolean> response = hrPositionOapi.updatePosition(hrPositionSaveRequest);

        if (response.isSuccess()){
            log.error("更新成功岗位成功，{}", response.getData());
        }else {
            log.error("创建岗位失败，{}", response.getMsg());
            throw new BizException(response.getMsg());
        }
    }
}
