/*
 * Lombok @Data holder that extends the department response with start and end dates, kept as
 * unparsed strings, plus a status and several maps.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.org;

import com.drararix.pti.esb.wqcore.model.WqBaseDeptRespDTO;
import lombok.Data;

import java.util.Map;

/**
 * @ClassNam  WqGetDeptRespDTO
 * @Deacription 根据部门提取部门信息
 */
@Data
public class WqGetDeptRespDTO extends WqBaseDeptRespDTO {

    /**
     * 生效日期
     */
    private String startDate;
    /**
     * 结束日期
     */
    private String endDate;
    /**
     * 部门状态
     */
    private String organizationUnitStatus;

    /**
     * This map is keyed by Integer, unlike the String-keyed maps below.
     */
    private Map<Integer, String> didToOtherDeptCodeMap;
    /**
     * These four maps hold Object values, so callers must cast each entry themselves.
     */
    private Map<String, Object> extendMap;
    private Map<String, Object> allPropertys;
    private Map<String, Object> viewPropertys;
    private Map<String, Object> nonObjectField;


}
