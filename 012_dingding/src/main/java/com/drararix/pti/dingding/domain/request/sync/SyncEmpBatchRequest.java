/*
 * Adds a syncCid and a single eids string to DingDevRequest; Lombok's @Data generates their
 * accessors.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

@Data
public class SyncEmpBatchRequest extends DingDevRequest {
    private Long syncCid;
    private String eids;

}
