/*
 * Per-staff outcome of a delete call, matched back through its identifier string.
 */
package com.drararix.pti.waifu.third.model.mt;

import lombok.Data;

/**
 * One deleted staff: its identifier and the result (0 = deleted).
 */
@Data
public class StaffDeleteResultItem {
    private String staffIdentifier;
    private Integer result;
}
