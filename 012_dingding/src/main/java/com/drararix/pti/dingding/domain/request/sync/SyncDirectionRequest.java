/*
 * Adds an updateForCid id and a free-text syncDirection, not checked here, to DingDevRequest's
 * fields.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

@Data
public class SyncDirectionRequest extends DingDevRequest {
    private Long updateForCid;
    private String syncDirection;

}
