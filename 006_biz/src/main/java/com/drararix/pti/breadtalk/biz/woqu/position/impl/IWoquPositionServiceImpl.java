/*
 * Adapts position listing, creation and update onto the injected HR position open API. Each method
 * wraps its input in that API's request types and unwraps the returned Response. Failures are
 * never thrown: listing and creation return null, and update only logs.
 */
package com.drararix.pti.breadtalk.biz.woqu.position.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.core.domain.request.position.PositionRequest;
import com.drararix.hr.core.oapi.HrPositionOapi;
import com.drararix.pti.breadtalk.biz.woqu.position.IWoquPositionService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class IWoquPositionServiceImpl implements IWoquPositionService {
    @Resource
    private HrPositionOapi hrPositionOapi;

    @Override
    public List<HrPositionDTO> listPosition(Long cid) {
        // Two equality filters, data_valid = 1 and use_status = 1, are sent together, so only
        // positions that match both come back.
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
        Response<List<HrPositionDTO>> response = hrPositionOapi.listPosition(request);
        // Stays null when the call reports failure, and nothing is logged in that case, so callers
        // must treat null as an error rather than as an empty list.
        List<HrPositionDTO> list = null;
        if (response.isSuccess()) {
            list = response.getData();
        }
        return list;
    }

    /**
     * The company id on the request is read from the DTO itself, so positionDTO must be non-null
     * and should carry its cid. The same DTO is then sent as the payload.
     */
    @Override
    public HrPositionDTO createPosition(HrPositionDTO positionDTO) {
        HrPositionSaveRequest hrPositionSaveRequest = new HrPositionSaveRequest();
        hrPositionSaveRequest.setCid(positionDTO.getCid());
        hrPositionSaveRequest.setPositionDTO(positionDTO);
        Response<HrPositionDTO> response = hrPositionOapi.createPosition(hrPositionSaveRequest);
        // On failure the API's message is logged and null is returned, so callers see no exception
        // and must check for null.
        HrPositionDTO hrPositionDTO = null;
        if (response.isSuccess()) {
            hrPositionDTO = response.getData();
        } else {
            log.error("创建岗位失败，{}", response.getMsg());
        }
        return hrPositionDTO;
    }

    /**
     * Builds its request the same way as createPosition. The Boolean result is only logged, and
     * the method returns nothing, so a caller cannot tell whether the update took effect.
     */
    @Override
    public void updatePosition(HrPositionDTO positionDTO) {
        HrPositionSaveRequest hrPositionSaveRequest = new HrPositionSaveRequest();
        hrPositionSaveRequest.setCid(positionDTO.getCid());
        hrPositionSaveRequest.setPositionDTO(positionDTO);
        Response<Boolean> response = hrPositionOapi.updatePosition(hrPositionSaveRequest);
        if (response.isSuccess()) {
            log.info("更新成功岗位成功，{}", response.getData());
        } else {
            log.error("创建岗位失败，{}", response.getMsg());
        }
    }
}
