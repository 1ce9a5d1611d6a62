package com.drararix.pti.boway.remote;

import com.drararix.hr.core.domain.oapidto.HrPositionDTO;

import java.util.List;

/**
 * Lookup by bid is scoped to company id cid. Create returns the position DTO, while update and
 * delete return only a Boolean.
 */
public interface IWoquPositionRemote {

    /**
     * 岗位列表
     *
     * @return
     */
    List<HrPositionDTO> listPosition(Long cid);

    /**
     * 根据岗位编号查询岗位信息
     *
     * @param cid
     * @param bid
     * @return
     */
    HrPositionDTO findPosition(Long cid, String bid);

    /**
     * 新增岗位
     *
     * @param position
     * @return
     */
    HrPositionDTO createPosition(HrPositionDTO position);

    /**
     * 修改岗位
     *
     * @param position
     * @return
     */
    Boolean updatePosition(HrPositionDTO position);

    /**
     * 删除岗位
     *
     * @param position
     * @return
     */
    Boolean deletePosition(HrPositionDTO position);
}
