/*
 * Sets a department's Integer status, addressed by corp token, corp id and department id.
 */
package com.drararix.pti.ztrip.crm.domain.req;

import lombok.Data;

@Data
public class DepartmentSetStatusReq {
    private String corpAccessToken;
    private String corpId;
    private Integer departmentId;
    private Integer status;
}
