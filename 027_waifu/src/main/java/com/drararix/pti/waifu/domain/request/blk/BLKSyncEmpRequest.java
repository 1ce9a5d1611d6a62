/*
 * Employee sync request; @NotNull rejects a null bids list but still accepts an empty one.
 */
package com.drararix.pti.waifu.domain.request.blk;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class BLKSyncEmpRequest {
    private Long cid;
    @NotNull
    private List<String> bids;
}
