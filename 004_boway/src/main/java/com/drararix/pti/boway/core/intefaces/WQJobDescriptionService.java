package com.drararix.pti.boway.core.intefaces;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.pti.boway.mdm.doman.response.PositionResponse;

/**
 * Syncs one master-data position record into a job record.
 */
public interface WQJobDescriptionService {
    /**
     * 同步岗位数据
     * @param dto
     * @param cid
     * @param jobDTO
     * @return
     */
    Boolean jobDescriptionHandle(PositionResponse dto, Long cid, HrOapiJobDTO jobDTO);
}
