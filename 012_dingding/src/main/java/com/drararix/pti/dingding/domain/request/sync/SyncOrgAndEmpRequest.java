/*
 * Adds a corpId string and a syncCid to DingDevRequest, with accessors generated by Lombok's
 * @Data.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

@Data
public class SyncOrgAndEmpRequest extends DingDevRequest {
    private String corpId;
    private Long syncCid;
}
