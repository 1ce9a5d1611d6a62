/*
 * Names the setting by employee code, department code and date, with its result and message.
 */
package com.drararix.pti.watsons.domain.dto;

import lombok.Data;

/**
 * The outcome of one shift setting pushed from WFS.
 */
@Data
public class OrderInfo {
    private String empCode;
    private String depCode;
    private String date;
    private String result;
    private String msg;
}
