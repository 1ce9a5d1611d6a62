/*
 * Deserialised query result whose only field is the list of budget-center records.
 */
package com.drararix.pti.waifu.third.model.dd;

import java.util.List;

import lombok.Data;

/**
 * DiDi budget-center query result.
 */
@Data
public class DDOrgResult {
    private List<OrgRecord> records;
}
