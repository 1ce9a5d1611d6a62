/*
 * Contact details and identifiers for one employee, with accessors, equals and hashCode generated
 * by Lombok.
 */
package com.drararix.pti.wechat.work.remote.dto;

import lombok.Data;

@Data
public class WoquContactEmpInfoDTO {

    private String mobileNumber;
    private String mnc;
    private String personalEmailAddress;
    private String parentBid;
    private Integer eid;
    private String bid;
}
