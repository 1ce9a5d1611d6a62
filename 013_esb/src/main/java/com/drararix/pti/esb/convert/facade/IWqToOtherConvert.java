/*
 * Contract for turning WQ records into the other system's records, sharing the match-key hooks of
 * IBaseConvertBase. Every default returns a success response with no data. A direction left
 * un-overridden therefore passes without producing a record, unlike the error defaults of
 * IOtherToWqConvert.
 */
package com.drararix.pti.esb.convert.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.other.model.OtherBaseDeptDTO;
import com.drararix.pti.esb.other.model.OtherBaseEmpDTO;
import com.drararix.pti.esb.other.model.OtherBasePositionDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherGetPositionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;

import java.util.HashMap;

/**
 * WQ 数据转换为其他系统数据
 **/
public interface IWqToOtherConvert extends IBaseConvertBase, IConvertHrOptService {

    /**
     * Receives both employee records plus a department code supplied separately by the caller.
     */
    default Response<OtherBaseEmpDTO> convertEmp(WqEmpGetRespDTO wqEmp, OtherEmpGetRespDTO otherEmp, String deptCode) {
        return Response.success();
    }

    default Response<OtherBaseDeptDTO> convertDept(WqGetDeptRespDTO wqDept, OtherGetDeptRespDTO otherDept) {
        return Response.success();
    }

    default Response<OtherBasePositionDTO> convertPosition(WqGetPositionByConditionRespDTO wqPosition, OtherGetPositionRespDTO otherPosition) {
        return Response.success();
    }

    default Response<OtherBaseEmpDTO> convertClockIn(HashMap wqClockIn) {
        return Response.success();
    }



}
