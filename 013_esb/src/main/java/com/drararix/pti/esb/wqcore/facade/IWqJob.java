/*
 * Job facade with list, two lookup forms, create, update and delete, each taking a request DTO and
 * returning a Response around a typed result.
 */
package com.drararix.pti.esb.wqcore.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.wqcore.base.IWqBase;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqCreateJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqGetJobByConditionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqListJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqUpdateJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqDelPositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqCreateJobRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqGetJobByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqListJobRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqUpdateJobRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqDelPositionRespDTO;

import java.util.List;

/**
 * @description: 效云岗位相关接口
 **/
public interface IWqJob extends IWqBase {

    Response<WqListJobRespDTO> listJob(WqListJobDTO listDto);

    /**
     * Takes WqGetJobByConditionDTO, the same type as getJobByCondition, but returns a single
     * result instead of a list.
     */
    Response<WqGetJobByConditionRespDTO> getJobByBid(WqGetJobByConditionDTO getDto);

    Response<List<WqGetJobByConditionRespDTO>> getJobByCondition(WqGetJobByConditionDTO getDto);

    Response<WqCreateJobRespDTO> createJob(WqCreateJobDTO createDto);

    Response<WqUpdateJobRespDTO> updateJob(WqUpdateJobDTO updateDto);

    /**
     * Delete reuses WqDelPositionDTO and WqDelPositionRespDTO from the position packages instead
     * of job-specific types.
     */
    Response<WqDelPositionRespDTO> delJob(WqDelPositionDTO delDto);

}
