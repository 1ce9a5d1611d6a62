/*
 * Lombok bean holding an employee's contact section: mobile number, personal email and superior's
 * bid, plus eid and bid.
 */
package com.drararix.pti.id.induction.biz.service.hr.dto;

import lombok.Data;

@Data
public class WoquContactEmpInfoDTO {

    /**
     * 移动电话
     */
    private String mobileNumber;

    /**
     * 个人邮箱
     */
    private String personalEmailAddress;

    /**
     * 上级员工bid
     */
    private String parentBid;

    private Integer eid;
    private String bid;
}
