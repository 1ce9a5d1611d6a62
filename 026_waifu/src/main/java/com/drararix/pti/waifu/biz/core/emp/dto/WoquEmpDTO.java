/*
 * Lombok @Data aggregate of an employee's ids and nested personal, hire and contact info, plus a
 * termination check.
 */
package com.drararix.pti.waifu.biz.core.emp.dto;

import com.drararix.commons.lang.Argument;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import lombok.Data;

@Data
public class WoquEmpDTO {

    private Integer eid;
    // 员工 bid
    private String bid;

    private Long cid;

    private WoquPersonalInfoDTO personalInfo;

    private WoquHireInfoDTO hireInfo;

    private WoquContactEmpInfoDTO contactEmpInfo;

    /**
     * 判断是否离职
     */
    public boolean hasLeaved() {
        // A null hireInfo or a blank status counts as not left; only an exact match with the
        // TERMINATED value returns true.
        return hireInfo != null && Argument.isNotBlank(hireInfo.getHiringStatus())
                && hireInfo.getHiringStatus().equals(HiringStatusEnum.TERMINATED.getValue());
    }
}
