/*
 * Request holder for adding a user, with the same token, company, acting-user and field-map fields
 * as the department requests.
 */
package com.drararix.pti.ztrip.crm.domain.req;

import lombok.Data;

import java.util.Map;

@Data
public class CrmUserAddReq {
    private String corpAccessToken;
    private String corpId;
    private String currentOpenUserId;
    /**
     * Starts as true, so a request that never sets it still carries true.
     */
    private Boolean includeDetailIds = true;
    private Map<String,Object> data;
}
