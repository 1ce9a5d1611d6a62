/*
 * Holds an employee's contact details, a mobile number and a personal email, plus the eid, bid and
 * parentBid.
 */
package com.drararix.pti.breadtalk.biz.woqu.person.dto;

import lombok.Data;

@Data
public class WoquContactEmpInfoDTO {
    /**
     * 手机号
     */
    private String mobileNumber;

    /**
     * 邮箱
     */
    private String personalEmailAddress;

    /**
     * 组
     */
    private String parentBid;

    private Integer eid;

    private String bid;
}
