/*
 * Attendance-record query holding a check date range, hours, and lists of user IDs, eids, employee
 * codes and WqEmpDTO entries, with paging and async settings.
 */
package com.drararix.pti.dingding.dd.req.signin;

import com.drararix.pti.dingding.dd.common.CommonReq;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

@Data
@ToString
@EqualsAndHashCode(callSuper = false)
public class AttendanceListRecordReq extends CommonReq {

    private String checkDateFrom;

    private String checkDateTo;

    private Boolean isI18n;

    private List<String> userIds;

    private Long hours;

    private List<Integer> eids;

    private List<String> employeeCodes;

    private List<WqEmpDTO> wqEmpDTOList;

    private Long paramCid;

    /**
     * A non-null, non-zero value also replaces the inherited cid: 42 sets both fields to 42, while
     * null or 0 changes only paramCid.
     */
    public void setParamCid(Long paramCid) {
        if (paramCid != null && paramCid != 0) {
            setCid(paramCid);
        }
        this.paramCid = paramCid;
    }

    private boolean async;

    private int pageSize;


}
