/*
 * Request holder pairing a company token and ID with one user's open ID and an integer status.
 */
package com.drararix.pti.ztrip.crm.domain.req;

import lombok.Data;

@Data
public class CrmUserSetStatusReq {
    private String corpAccessToken;
    private String corpId;
    private String openUserId;
    /**
     * 启用禁用状态
     */
    private Integer status;
}
