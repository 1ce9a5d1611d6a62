/*
 * Carries an agent configuration: corp id, agent id, nonce, signature and url, with a boxed
 * timestamp that may be null.
 */
package com.drararix.pti.wechat.work.domain.dto;

import lombok.Data;

/**
 * WxAgentConfigDTO
 */
@Data
public class WxAgentConfigDTO {
    private String corpid;
    private String agentid;
    private Long timestamp;
    private String nonceStr;
    private String signature;
    private String url;
}
