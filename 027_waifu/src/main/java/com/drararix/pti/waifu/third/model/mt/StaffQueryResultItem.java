/*
 * Per-staff query outcome, shaped like the add result: staff id, phone, message.
 */
package com.drararix.pti.waifu.third.model.mt;

import lombok.Data;

@Data
public class StaffQueryResultItem {
    private Integer staffId;
    private String phone;
    private String msg;
}
