/*
 * Contract for a company's positions: list them by cid, find one by position code, and create,
 * update or delete one passed as an HrPositionDTO.
 */
package com.drararix.pti.boway.woqu;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;

import java.util.List;

public interface IWoquPositionService {
    List<HrPositionDTO> listPosition(Long cid);

    HrPositionDTO findPosition(Long cid, String positionCode);

    HrPositionDTO createPosition(HrPositionDTO hrPositionDTO);

    Boolean updatePosition(HrPositionDTO hrPositionDTO);

    //根据cid和positioncode删除
    Boolean deletePosition(HrPositionDTO hrPositionDTO);
}
