/*
 * Derives HR department fields from an OtherGetDeptRespDTO and reads mapped values out of an
 * extra-data map. The static helpers compute a parent did, a unit status and a yyyy-MM-dd end
 * date. The instance methods take the map entry named by a mapping row's otherFieldCode and type
 * it by its otherFieldType. handleApprovalConvert also turns an employee code into an eid through
 * convertEmpCode2Eid, which comes from IConvertHrOptService.
 */
package com.drararix.pti.esb.utils;

import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.pti.esb.convert.facade.IConvertHrOptService;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.sync.cons.enums.FieldTypeEnum;
import com.drararix.pti.esb.sync.dal.model.EsbFieldAutoMappingDO;
import com.drararix.pti.esb.sync.dto.DefaultDeptParamDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.stereotype.Service;

@Service
public class ConvertFieldUtils implements IConvertHrOptService {


    /**
     * Maps the parent code through didMap. If the parent is the third-party root code, the default
     * root did replaces any mapped value, even when didMap has no entry for that code.
     */
    public static String handleParentDid(DefaultDeptParamDTO defaultDeptParamDTO, OtherGetDeptRespDTO otherGetDeptRespDTO) {
        Map<String, Integer> didMap = otherGetDeptRespDTO.getDidMap();
        String dhrDeptRoot = defaultDeptParamDTO.getThirdRootDeptCode();
        // An unmapped parent code yields a null reference.
        Integer mappedDid = didMap.get(otherGetDeptRespDTO.getParentDeptCode());
        String parentDid = mappedDid == null ? null : String.valueOf(mappedDid);
        // Throws NullPointerException if thirdRootDeptCode is null.
        if (dhrDeptRoot.equals(otherGetDeptRespDTO.getParentDeptCode())) {
            parentDid = defaultDeptParamDTO.getWoquDefaultDeptRootDid();
        }
        return parentDid;
    }

    public static String handleOrganizationUnitStatus(OtherGetDeptRespDTO otherGetDeptRespDTO) {
        // Any status other than the effective value, null included, counts as expired.
        if(!WorkUnitStatusEnum.effective.getValue().equals(otherGetDeptRespDTO.getDeptStatus())){
            return WorkUnitStatusEnum.expired.getValue();
        }
        return WorkUnitStatusEnum.effective.getValue();
    }

    public static String handleEndDate(OtherGetDeptRespDTO otherGetDeptRespDTO) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Non-effective departments end today; effective ones end fifty years from now.
        if (!WorkUnitStatusEnum.effective.getValue().equals(otherGetDeptRespDTO.getDeptStatus())) {
            return sdf.format(new Date());
        }
        Date endDate = DateUtils.addYears(new Date(), 50);
        return sdf.format(endDate);
    }

    public Object handleFieldConvert(EsbFieldAutoMappingDO fieldAutoMappingDO, Map<String, Object> extraDataMap) {
        Object value = null;
        String otherFieldCode = fieldAutoMappingDO.getOtherFieldCode();
        FieldTypeEnum otherFieldTypeEnum = FieldTypeEnum.getType(fieldAutoMappingDO.getOtherFieldType());
        // If getType returns null, this switch throws NullPointerException.
        switch (otherFieldTypeEnum) {
            case STRING:
                // The MapUtils getters give null for a missing key. The numeric getters also give
                // null for a string that does not parse as a number.
                value = MapUtils.getString(extraDataMap, otherFieldCode);
                break;
            case LONG:
                value = MapUtils.getLong(extraDataMap, otherFieldCode);
                break;
            case INT:
                value = MapUtils.getInteger(extraDataMap, otherFieldCode);
                break;
            case BOOLEAN:
                value = MapUtils.getBoolean(extraDataMap, otherFieldCode);
                break;
            case DOUBLE:
                value = MapUtils.getDouble(extraDataMap, otherFieldCode);
                break;
            case DATE:
                break;
            default:
                value = null;
                break;
        }
        return value;
    }

    public Integer handleApprovalConvert(EsbFieldAutoMappingDO fieldAutoMappingDO, Map<String, Object> extraDataMap) {
        Integer eid = null;
        String otherFieldCode = fieldAutoMappingDO.getOtherFieldCode();
        FieldTypeEnum otherFieldTypeEnum = FieldTypeEnum.getType(fieldAutoMappingDO.getOtherFieldType());
        switch (otherFieldTypeEnum) {
            // The string at otherFieldCode is taken as an employee code and resolved within the
            // mapping's cid.
            case STRING:
                eid = convertEmpCode2Eid(fieldAutoMappingDO.getCid(), MapUtils.getString(extraDataMap, otherFieldCode));
                break;
            case INT:
                break;
            default:
                eid = null;
                break;
        }
        return eid;
    }
}
