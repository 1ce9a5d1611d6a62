/*
 * Department data kept entirely as strings, including isCostCenter, status and seq, so nothing is
 * parsed or checked here.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

@Data
public class CreatDeptBO {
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
