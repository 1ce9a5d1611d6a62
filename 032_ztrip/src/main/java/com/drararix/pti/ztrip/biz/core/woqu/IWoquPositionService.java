/*
 * Declares one lookup that lists a company's positions by cid.
 */
package com.drararix.pti.ztrip.biz.core.woqu;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;

import java.util.List;

public interface IWoquPositionService {

  /**
   * 查询岗位
   * @param cid
   * @return
   */
  List<HrPositionDTO> listPosition(Long cid);



}
