package com.drararix.pti.boway.core.intefaces;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.boway.mdm.doman.response.PositionResponse;
import com.drararix.pti.boway.remote.dto.WoquDeptDTO;

/**
 * Syncs one master-data position record into a position record, linking it to a department and a
 * job when they are given.
 */
public interface WQPositionService {
    /**
     * 同步岗位数据
     * @param dto
     * @param cid
     * @param woquPositionDto
     * @param woquDeptDTO
     * @param hHrOapiJobDTO
     * @return
     */
    Boolean positionHandle(PositionResponse dto, Long cid, HrPositionDTO woquPositionDto, WoquDeptDTO woquDeptDTO, HrOapiJobDTO hHrOapiJobDTO);
}
