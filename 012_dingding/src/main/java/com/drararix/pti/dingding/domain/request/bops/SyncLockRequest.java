/*
 * Carries only the company id that the sync lock applies to.
 */
package com.drararix.pti.dingding.domain.request.bops;

import lombok.Data;

@Data
public class SyncLockRequest {
    private Long cid;
}
