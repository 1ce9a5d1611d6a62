/*
 * A department to create: code, names, parent code, status, type, seq, and isCostCenter held as a
 * string rather than a boolean.
 */
package com.drararix.pti.ztrip.third.domain.req;

import lombok.Data;

@Data
public class CreatDeptRequest {
    private String code;
    private String description;
    private String name;
    private String fullname;
    private String isCostCenter;
    private String parentCode;
    private String status;
    private String type;
    private String seq;
}
