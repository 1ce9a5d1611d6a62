/*
 * Org sync request; @NotNull rejects a null bids list but allows an empty one, and cid is
 * unconstrained.
 */
package com.drararix.pti.waifu.domain.request.blk;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class BLKSyncOrgRequest {
    private Long cid;
    @NotNull
    private List<String> bids;
}
