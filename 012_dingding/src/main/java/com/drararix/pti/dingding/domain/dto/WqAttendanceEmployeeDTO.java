/*
 * Maps one employee, given by eid, mobile number and employee code, to a linked corp id and a user
 * id.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class WqAttendanceEmployeeDTO {
    private Integer eid;
    private String mobileNumber;
    private String employeeCode;
    private String linkCid;
    private Long cid;
    private String userId;
}
