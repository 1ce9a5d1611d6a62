/*
 * Holds an employee's contact fields, and Lombok's @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.drararix.pti.ztrip.remote.dto;

import lombok.Data;

@Data
public class WoquContactEmpInfoDTO {

    private String mobileNumber;

    /**
     * 国际电话区号
     */
    private String mnc;

    /**
     * 私人邮箱
     */
    private String personalEmailAddress;
    private String parentBid;
    private Integer eid;
    private String bid;

}
