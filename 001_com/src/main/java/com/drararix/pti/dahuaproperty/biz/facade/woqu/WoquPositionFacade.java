package com.drararix.pti.dahuaproperty.biz.facade.woqu;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.position.Position;

import java.util.List;

/**
 * Position access for one company cid. findPosition looks up by positionCode. updatePosition
 * returns nothing, unlike the employee and department updates.
 */
public interface WoquPositionFacade {

    /**
     * 查询所有的岗位
     * @param cid
     * @return
     */
    List<Position> queryAllPosition(Long cid);


    /**
     * 创建岗位
     * @param position
     * @return
     */
    HrPositionDTO createPosition(Position position);


    /**
     * 更新岗位
     * @param position
     */
    void updatePosition(Position position);

    /**
     * 查询岗位
     * @param cid
     * @param positionCode
     * @return
     */
    HrPositionDTO findPosition(Long cid, String positionCode);
}
