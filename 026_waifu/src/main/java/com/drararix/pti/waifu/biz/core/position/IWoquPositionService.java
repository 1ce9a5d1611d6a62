package com.drararix.pti.waifu.biz.core.position;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;

import java.util.List;

/**
 * Position (岗位) operations against the HR open API. Every call is scoped to a company id (cid).
 */
public interface IWoquPositionService {
    /**
     * 拉取岗位列表
     * @return java.util.List<com.drararix.hr.core.domain.oapidto.HrPositionDTO>
     */
    List<HrPositionDTO> listPosition(Long cid);

    /**
     * 创建岗位
     * @param positionDTO
     * @return com.drararix.hr.core.domain.oapidto.HrPositionDTO
     */
    HrPositionDTO createPosition(HrPositionDTO positionDTO);

    /**
     * 更新岗位
     * @param positionDTO
     * @return void
     */
    void updatePosition(HrPositionDTO positionDTO);
}
