/*
 * One record of an object data query, every field a string, createTime included; unlike the other
 * replies it carries no error fields.
 */
package com.drararix.pti.ztrip.crm.domain.resp;

import lombok.Data;

@Data
public class ObjectDataResp {
    private String name;
    private String tel;
    private String accountNo;
    private String accountType;
    private String accountLevel;
    private String remark;
    private String accountSource;
    private String createTime;
    private String fieldEjbV2C;
}
