/*
 * Thin adapter over HrPositionOapi for listing, creating, updating and fetching positions of a
 * company. Position and HrPositionDTO are converted in both directions by JSON round trip, so only
 * fields with matching names carry over. Failed calls are logged and turned into a null result,
 * except for the listing, which does no logging.
 */
package com.drararix.pti.dahuaproperty.biz.facade.woqu.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest;
import com.drararix.hr.core.domain.request.position.PositionRequest;
import com.drararix.hr.core.oapi.HrPositionOapi;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.position.Position;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquPositionFacade;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WoquPositionFacadeImpl implements WoquPositionFacade {
    private static final Logger log = LoggerFactory.getLogger(WoquPositionFacadeImpl.class);

    @Resource
    private HrPositionOapi hrPositionOapi;
    @Override
    public List<Position> queryAllPosition(Long cid) {
        List<HrCommonConditionDTO> hrCommonConditionDTOS = new ArrayList<>();
        HrCommonConditionDTO hrCommonConditionUseStatus = new HrCommonConditionDTO();
        // A single equality condition: only positions whose use_status equals 1 are listed.
        hrCommonConditionUseStatus.setFieldName("use_status");
        hrCommonConditionUseStatus.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
        hrCommonConditionUseStatus.setCompareVal(1);
        hrCommonConditionDTOS.add(hrCommonConditionUseStatus);
        PositionRequest request = new PositionRequest();
        request.setCid(cid);
        request.setConditions(hrCommonConditionDTOS);
        // needAllFlag is sent as true with every listing request.
        request.setNeedAllFlag(true);

        Response<List<HrPositionDTO>> response= hrPositionOapi.listPosition(request);
        // Stays null when the call fails, and that null is then fed to the conversion below
        // without any log entry.
        List<HrPositionDTO> list = null;
        if (response.isSuccess()) {
            list = response.getData();
        }
        // The JSON round trip maps each HrPositionDTO to a Position by field name.
        return JSONArray.parseArray(JSONObject.toJSONString(list), Position.class);
    }

    @Override
    public HrPositionDTO createPosition(Position position) {
        HrPositionSaveRequest hrPositionSaveRequest = new HrPositionSaveRequest();
        // The Position is copied into the DTO by JSON, and cid is also set on the outer request
        // from the same Position.
        HrPositionDTO positionDTO = JSONObject.parseObject(JSONObject.toJSONString(position), HrPositionDTO.class);
        hrPositionSaveRequest.setPositionDTO(positionDTO);
        hrPositionSaveRequest.setCid(position.getCid());
        Response<HrPositionDTO> response = hrPositionOapi.createPosition(hrPositionSaveRequest);
        HrPositionDTO hrPositionDTO = null;
        if (response.isSuccess()) {
            hrPositionDTO = response.getData();
        } else  {
            log.error("创建岗位失败，{}", response.getMsg());
        }
        // Null here means the create call failed; otherwise it is the DTO returned by the service.
        return hrPositionDTO;
    }
    @Override
    public void updatePosition(Position position) {
        HrPositionSaveRequest hrPositionSaveRequest = new HrPositionSaveRequest();
        HrPositionDTO positionDTO = JSONObject.parseObject(JSONObject.toJSONString(position), HrPositionDTO.class);
        hrPositionSaveRequest.setPositionDTO(positionDTO);
        hrPositionSaveRequest.setCid(position.getCid());
        Response<Boolean> response = hrPositionOapi.updatePosition(hrPositionSaveRequest);
        if (response.isSuccess()) {
            log.info("更新成功岗位成功，{}", (Object) response.getData());
        } else  {
            log.error("创建岗位失败，{}", response.getMsg());
        }
    }


    @Override
    public HrPositionDTO findPosition(Long cid, String positionBid) {
        PositionRequest positionRequest = new PositionRequest();
        positionRequest.setPositionBid(positionBid);
        positionRequest.setCid(cid);
        // Looks up a single position by its bid within the company; null is returned when the call
        // fails.
        Response<HrPositionDTO> response = hrPositionOapi.findPosition(positionRequest);
        HrPositionDTO hrPositionDTO = null;
        if (response.isSuccess()) {
            hrPositionDTO = response.getData();
        } else {
            log.error("创建岗位失败，{}", response.getMsg());
        }
        return hrPositionDTO;
    }
}
