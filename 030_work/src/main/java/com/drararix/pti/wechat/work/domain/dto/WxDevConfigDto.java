/*
 * Holds one development configuration of a corp by bid: agent id, secret, and the autoSyncAttLog
 * setting as a string.
 */
package com.drararix.pti.wechat.work.domain.dto;

import lombok.Data;

/**
 * WxDevConfigDto
 */
@Data
public class WxDevConfigDto {
    private String bid;
    private String corpId;
    private String agentId;
    private String secret;
    private String autoSyncAttLog;
}
