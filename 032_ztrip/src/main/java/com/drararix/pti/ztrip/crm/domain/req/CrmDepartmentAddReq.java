/*
 * Request holder with Lombok-generated accessors: company token and ID, acting user, and a
 * free-form department field map.
 */
package com.drararix.pti.ztrip.crm.domain.req;

import lombok.Data;

import java.util.Map;

@Data
public class CrmDepartmentAddReq {
    private String corpAccessToken;
    private String corpId;
    /**
     * 操作用户
     */
    private String currentOpenUserId;
    private Map<String,Object> data;
}
