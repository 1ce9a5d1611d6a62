/*
 * Identifies a sync result by its cid, plan bid and task bid.
 */
package com.drararix.pti.esb.sync.dto;

import lombok.Data;

@Data
public class SyncReturnDTO {

    private Long cid;

    private String planBid;

    private String taskBid;

}
