/*
 * Contract for turning the other system's records into WQ records, inheriting the match-key hooks
 * of IBaseConvertBase. Employee conversion is handed to the DefaultAutoConvertFieldImpl bean.
 * Department, job, position and clock-in conversion return an error response unless an
 * implementation overrides them. Further hooks choose the clock-in key type, map option-type
 * strings and decide WQ-side deletions, which delete nothing by default. Another hook resolves an
 * account's eid from its employee code.
 */
package com.drararix.pti.esb.convert.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.convert.facade.impl.DefaultAutoConvertFieldImpl;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.job.OtherGetJobRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherGetPositionRespDTO;
import com.drararix.pti.esb.sync.cons.enums.IOptionTypeBaseEmuns;
import com.drararix.pti.esb.sync.dal.model.EsbContentDataDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqDeptRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqEmpRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqPositionRecordDO;
import com.drararix.pti.esb.utils.SpringApplicationUtils;
import com.drararix.pti.esb.wqcore.cons.enums.ClockInKeyTypeEnum;
import com.drararix.pti.esb.wqcore.model.WqBaseClockInDTO;
import com.drararix.pti.esb.wqcore.model.WqBaseDeptDTO;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import com.drararix.pti.esb.wqcore.model.WqBaseJobDTO;
import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqGetJobByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;

import java.util.HashMap;

/**
 * 其他系统数据转换为 WQ 数据
 **/
public interface IOtherToWqConvert extends IBaseConvertBase , IConvertHrOptService {

    default Response<WqBaseEmpDTO> convertEmp(WqEmpGetRespDTO wqEmp, OtherEmpGetRespDTO otherEmp , Integer did) {
        // The bean is looked up from the Spring context because default methods cannot use
        // injection; did is passed through unchanged.
        DefaultAutoConvertFieldImpl defaultAutoConvertField = SpringApplicationUtils.getBean(DefaultAutoConvertFieldImpl.class);
        return defaultAutoConvertField.handleEmp(wqEmp, otherEmp,did);
    }

    default Response<WqBaseDeptDTO> convertDept(WqGetDeptRespDTO wqDept, OtherGetDeptRespDTO otherDept) {
        // Without an override this yields an error response rather than an empty success.
        return Response.error();
    }

    default Response<WqBaseJobDTO> convertJob(WqGetJobByConditionRespDTO wqJob, OtherGetJobRespDTO otherJob) {
        return Response.error();
    }

    default Response<WqBasePositionDTO> convertPosition(WqGetPositionByConditionRespDTO wqPosition, OtherGetPositionRespDTO otherPosition) {
        return Response.error();
    }


    /**
     * Clock-in data arrives as a raw map rather than a typed DTO, and the default likewise reports
     * an error.
     */
    default Response<WqBaseClockInDTO> convertClockIn(HashMap otherClockIn) {
        return Response.error();
    }


    //看看是否需要转换
    default IOptionTypeBaseEmuns convertOptionsType(String otherOptionType) {
        // Looks up the IOptionTypeBaseEmuns constant matching the other system's option-type
        // string. Override when that system uses different codes.
        return IOptionTypeBaseEmuns.getByOptionType(IOptionTypeBaseEmuns.class, otherOptionType);
    }


    /**
     * 打卡在同步的时候，如何生成key的方式
     */
    default ClockInKeyTypeEnum convertGetClockType() {
        // Clock-in keys are built from the employee code unless overridden.
        return ClockInKeyTypeEnum.EMP_CODE;
    }

    /**
     * 初始化部门的一些参数
     */
    default void initDeptParam () {

    }

    /**
     * Each WQ deletion rule returns false by default, so every record is kept. positionWqDelRule
     * also receives the stored content row to judge from.
     */
    default boolean deptWqDelRule(EsbWqDeptRecordDO dept) {
        return false;
    }

    default boolean empWqDelRule(EsbWqEmpRecordDO empRecordDO) {
        return false;
    }

    default boolean positionWqDelRule(EsbWqPositionRecordDO position, EsbContentDataDO esb) {
        return false;
    }

    default Response<Integer> convertAccount(OtherEmpGetRespDTO otherEmpGetRespDTO){
        // Resolves the eid from the employee's cid and code through the inherited
        // convertEmpCode2Eid. The result is wrapped in a success response without being checked.
        String employeeCode = otherEmpGetRespDTO.getEmployeeCode();
        Integer eid = convertEmpCode2Eid(otherEmpGetRespDTO.getCid(), employeeCode);
        return Response.success(eid);
    }
}
