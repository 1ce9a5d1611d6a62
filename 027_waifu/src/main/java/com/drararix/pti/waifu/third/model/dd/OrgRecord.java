/*
 * Keeps only the budget center's id from each returned record.
 */
package com.drararix.pti.waifu.third.model.dd;

import lombok.Data;

/**
 * One DiDi budget center.
 */
@Data
public class OrgRecord {
    private String id;
}
