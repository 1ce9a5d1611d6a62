/*
 * Carries the corpId, userId, timestamp, singnature and ssoUrl for a manual login request.
 */
package com.drararix.pti.dingding.domain.request.sso;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

/**
 * 手动登录请求
 */
@Data
public class ManualLoginRequest extends DingDevRequest {

    /**
     * 主体标识
     */
    private String corpId;

    private String userId;

    /**
     * Boxed, so this stays null when the caller leaves it out.
     */
    private Long timestamp;

    private String singnature;

    private String ssoUrl;
}
