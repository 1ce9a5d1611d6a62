/*
 * Default hooks shared by both conversion directions, since IOtherToWqConvert and
 * IWqToOtherConvert both extend this interface. Match rules pick the business code that keys a
 * record on each side, and clock-in rows get an MD5 key. Stored raw content is looked up by bid
 * and parsed from JSON, and a callback runs after employee sync. Implementations override single
 * hooks as needed: the defaults use codes directly, supply no column codes and report success
 * after employee sync.
 */
package com.drararix.pti.esb.convert.facade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.pti.esb.other.model.dto.resp.clockin.OtherGetClockInRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.job.OtherGetJobRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherGetPositionRespDTO;
import com.drararix.pti.esb.sync.cons.enums.SyncOperateTypeEnum;
import com.drararix.pti.esb.sync.dal.model.EsbContentDataDO;
import com.drararix.pti.esb.sync.dal.service.EsbContentDataService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.utils.SpringApplicationUtils;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqGetJobByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;

import java.util.HashMap;
import java.util.Objects;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

public interface IBaseConvertBase {

    /**
     * The other system's employee key is its employee code. Overriding only this or only
     * wqEmpMatchRule makes the two sides produce keys from different fields.
     */
    default String otherEmpMatchRule(OtherEmpGetRespDTO otherEmp) {
        return otherEmp.getEmployeeCode();
    }


    default String wqEmpMatchRule(WqEmpGetRespDTO wqEmp) {
        return wqEmp.getEmployeeCode();
    }

    default String otherDeptMatchRule(OtherGetDeptRespDTO otherDept) {
        return otherDept.getDeptCode();
    }

    /**
     * The WQ department key is its unit code while the other side uses dept code, so the two
     * fields must hold the same value for departments to line up.
     */
    default String wqDeptMatchRule(WqGetDeptRespDTO wqDept) {
        return wqDept.getUnitCode();
    }

    default String otherPositionMatchRule(OtherGetPositionRespDTO otherGetPositionRespDTO) {
        return otherGetPositionRespDTO.getPositionCode();
    }

    default String wqPositionMatchRule(WqGetPositionByConditionRespDTO wqGetPositionRespDTO) {
        return wqGetPositionRespDTO.getPositionCode();
    }

    default String otherJobMatchRule(OtherGetJobRespDTO otherGetJobRespDTO) {
        return otherGetJobRespDTO.getJobCode();
    }

    default String wqJobMatchRule(WqGetJobByConditionRespDTO wqGetJobByConditionRespDTO) {
        return wqGetJobByConditionRespDTO.getJobCode();
    }

    /**
     * Joins cid, employee code, sign time and data source as text with no separator and hashes the
     * result. A null field contributes the text "null", and rows with equal fields always get the
     * same 32-character hex digest.
     */
    default String clockIntMatchUniqueCode(OtherGetClockInRespDTO otherGetClockInRespDTO) {
        final String uniqueCode =
                otherGetClockInRespDTO.getCid() + otherGetClockInRespDTO.getEmployeeCode() + otherGetClockInRespDTO.getSignTime() + otherGetClockInRespDTO.getDataSource();
        return DigestUtils.md5Hex(uniqueCode);
    }


    /**
     * 实现类可覆盖该方法进行列信息处理
     * 列信息处理 用于处理列信息的特殊需求
     */
    default CommonColumnCodesDTO getWqEmpColumnCodes() {
        // Null by default, meaning no column codes are supplied for WQ employees.
        return null;
    }

    /**
     * Loads the stored content row for this cid and bid and parses its JSON text into a map. It
     * returns null when no row exists or its content is empty, so callers must check before
     * reading keys.
     */
    default HashMap<String, Object> getDataContentByBid(Long cid, String bid) {
        // The service is taken from the Spring context on every call because a default method in
        // an interface cannot hold injected fields.
        final EsbContentDataService esbContentDataService =
                SpringApplicationUtils.getBean(EsbContentDataService.class);
        final EsbContentDataDO contentDataDO = esbContentDataService.findByBid(cid, bid);
        if (Objects.isNull(contentDataDO)) {
            return null;
        }
        String dataContentStr = contentDataDO.getDataContent();
        if (StringUtils.isEmpty(dataContentStr)) {
            return null;
        }
        // The anonymous TypeReference subclass keeps the HashMap<String, Object> generic type at
        // runtime, so fastjson builds that map type.
        return JSON.parseObject(dataContentStr, new TypeReference<HashMap<String, Object>>() {
        });
    }



    /**
     * 员工同步之后执行的逻辑，默认返回成功。
     */
    default Response afterSyncEmp(SyncOperateTypeEnum operateType, CallSyncParamDTO param, WqEmpGetRespDTO wqEmpGetRespDTO, OtherEmpGetRespDTO otherEmpGetRespDTO, Integer eid, Integer did) {
        // Receives the operation type, sync parameters, both employee records and eid and did. The
        // default does nothing and returns success, so this step adds no failure.
        return Response.success();
    }
}
