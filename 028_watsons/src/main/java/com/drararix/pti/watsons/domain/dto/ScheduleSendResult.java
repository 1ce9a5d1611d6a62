/*
 * Only a status code and message; no per-schedule detail comes back.
 */
package com.drararix.pti.watsons.domain.dto;

import lombok.Data;

/**
 * The reply of WFS to pushed schedule results.
 */
@Data
public class ScheduleSendResult {
    private String StatusCode;
    private String Msg;
}
