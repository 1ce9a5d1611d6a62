/*
 * Job and position operations an external-system adapter can expose. Jobs can only be listed,
 * while positions support list, create, update and delete. Unlike the department and employee
 * facades, every call here, writes included, takes CallSyncParamDTO. All methods default to null,
 * so an unimplemented call yields a null Response.
 */
package com.drararix.pti.esb.other.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.other.base.IOtherBase;
import com.drararix.pti.esb.other.model.dto.req.job.OtherListJobDTO;
import com.drararix.pti.esb.other.model.dto.req.position.OtherCreatePositionDTO;
import com.drararix.pti.esb.other.model.dto.req.position.OtherDelPositionDTO;
import com.drararix.pti.esb.other.model.dto.req.position.OtherListPositionDTO;
import com.drararix.pti.esb.other.model.dto.req.position.OtherUpdatePositionDTO;
import com.drararix.pti.esb.other.model.dto.resp.job.OtherListJobRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherCreatePositionRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherDelPositionRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherListPositionRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherUpdatePositionRespDTO;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;

public interface IOtherJobPosition extends IOtherBase {

    /**
     * Jobs have only a list call. There is no create, update or delete for jobs in this interface.
     */
    default Response<OtherListJobRespDTO> listJob(OtherListJobDTO req, CallSyncParamDTO param) {
        return null;
    }

    default Response<OtherListPositionRespDTO> listPosition(OtherListPositionDTO req, CallSyncParamDTO param) {
        return null;
    }

    /**
     * Write calls take sync parameters as well, so the same sync context reaches create, update
     * and delete.
     */
    default Response<OtherCreatePositionRespDTO> createPosition(OtherCreatePositionDTO req, CallSyncParamDTO param) {
        return null;
    }

    default Response<OtherUpdatePositionRespDTO> updatePosition(OtherUpdatePositionDTO req, CallSyncParamDTO param) {
        return null;
    }

    /**
     * Delete also returns null until overridden, like every other position call.
     */
    default Response<OtherDelPositionRespDTO> delPosition(OtherDelPositionDTO req, CallSyncParamDTO param) {
        return null;
    }


}
