/*
 * Delete-employee request; bean validation rejects a null eid, while cid is unconstrained.
 */
package com.drararix.pti.waifu.domain.request.blk;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class BLKDeleteEmpRequest {
    private Long cid;

    @NotNull
    private Integer eid;
}
