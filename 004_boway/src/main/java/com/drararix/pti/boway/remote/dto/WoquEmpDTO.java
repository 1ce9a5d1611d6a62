/*
 * Holds one employee as read or written through the remote employee calls, pairing the eid, bid
 * and cid identifiers with nested personal, hire and contact sections.
 */
package com.drararix.pti.boway.remote.dto;

import lombok.Data;

/**
 * @Description： 员工对象(获取下来的员工信息,此处的bid可理解为外部的员工工号,eid可理解为本系统的员工工号)
 */
@Data
public class WoquEmpDTO {

    private Integer eid;

    private String bid;

    private Long cid;

    /**
     * 个人基本信息
     */
    private WoquPersonalInfoDTO personalInfo;

    /**
     * 入职信息
     */
    private WoquHireInfoDTO hireInfo;

    /**
     * 联系人信息
     */
    private WoquContactEmpInfoDTO contactEmpInfo;
}
