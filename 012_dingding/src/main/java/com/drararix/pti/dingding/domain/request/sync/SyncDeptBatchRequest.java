/*
 * Carries the syncCid and the dids string for a batch department sync.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

@Data
public class SyncDeptBatchRequest extends DingDevRequest {

    private Long syncCid;

    private String dids;
}
