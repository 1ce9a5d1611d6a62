/*
 * One staff entry of a sync: staff id, phone and message, like the add and query results.
 */
package com.drararix.pti.waifu.third.model.mt;

import lombok.Data;

@Data
public class StaffSyncItem {
    private Integer staffId;
    private String phone;
    private String msg;
}
