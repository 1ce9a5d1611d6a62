package com.drararix.pti.breadtalk.biz.woqu.person.dto;

import lombok.Data;

/**
 * 离职DTO
 */
@Data
public class WoquEmpLeaveDTO {

    /**
     * 员工ID
     */
    private Integer eid;

    /**
     * 员工业务主键
     */
    private String bid;

    /**
     * 公司ID
     */
    private Long cid;

    /**
     * 离职时间
     */
    private String gmtLeave;

    /**
     * 离职类型
     */
    private String dimissionType;

    /**
     * 离职原因
     */
    private String dimissionReason;
}
