/*
 * Declares position operations for a company: list its positions by cid, create a position and get
 * it back, and update an existing one.
 */
package com.drararix.pti.breadtalk.biz.woqu.position;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;

import java.util.List;

public interface IWoquPositionService {

    List<HrPositionDTO> listPosition(Long cid);

    HrPositionDTO createPosition(HrPositionDTO positionDTO);

    void updatePosition(HrPositionDTO positionDTO);
}
