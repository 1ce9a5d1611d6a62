/*
 * Adds syncCid and msgId to DingDevRequest; neither is validated or defaulted here, so either may
 * be null.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

@Data
public class WorkRecord2DingRequest extends DingDevRequest {
    private Long syncCid;
    private String msgId;
}
