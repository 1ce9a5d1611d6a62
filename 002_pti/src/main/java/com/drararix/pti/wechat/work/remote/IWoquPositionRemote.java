/*
 * Lists HR positions for a cid and creates one, returning the resulting position DTO.
 */
package com.drararix.pti.wechat.work.remote;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;

import java.util.List;

public interface IWoquPositionRemote {

    public List<HrPositionDTO> listPosition(Long cid);

    public HrPositionDTO createPosition(HrPositionDTO position);
}
