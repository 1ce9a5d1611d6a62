/*
 * Position facade with list, three lookup forms, create, update and delete. Every call except
 * delete takes a request DTO and returns a Response around a typed result.
 */
package com.drararix.pti.esb.wqcore.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.wqcore.base.IWqBase;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqCreatePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqGetPositionByCodeDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqGetPositionByConditionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqListPositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqUpdatePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqCreatePositionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqListPositionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqUpdatePositionRespDTO;

import java.util.List;

/**
 * @description: 效云岗位相关接口
 **/
public interface IWqPosition extends IWqBase {

    Response<WqListPositionRespDTO> listPosition(WqListPositionDTO listDto);

    /**
     * Takes WqGetPositionByConditionDTO, the same type as getPositionByCondition, but returns one
     * result where that method returns a list.
     */
    Response<WqGetPositionByConditionRespDTO> getPositionByBid(WqGetPositionByConditionDTO getDto);

    /**
     * Lookup by code uses its own DTO but returns a list of the same response type as the
     * condition search.
     */
    Response<List<WqGetPositionByConditionRespDTO>> getPositionByCode(WqGetPositionByCodeDTO getDto);

    Response<List<WqGetPositionByConditionRespDTO>> getPositionByCondition(WqGetPositionByConditionDTO getDto);

    Response<WqCreatePositionRespDTO> createPosition(WqCreatePositionDTO createDto);

    Response<WqUpdatePositionRespDTO> updatePosition(WqUpdatePositionDTO updateDto);

    /**
     * Delete takes cid and a list of periodicalCodes directly and returns an untyped Response.
     */
    Response delPosition(long cid, List<String> periodicalCodes);

}
