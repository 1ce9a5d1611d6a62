/*
 * Same shape as the department add request, used for an update: token, company ID, acting user and
 * field map.
 */
package com.drararix.pti.ztrip.crm.domain.req;

import lombok.Data;

import java.util.Map;

@Data
public class CrmDepartmentUpdateReq {
    private String corpAccessToken;
    private String corpId;
    /**
     * 操作用户
     */
    private String currentOpenUserId;
    private Map<String,Object> data;
}
