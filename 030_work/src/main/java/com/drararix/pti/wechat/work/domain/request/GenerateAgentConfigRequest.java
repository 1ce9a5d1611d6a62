/*
 * Input for an agent configuration: corp id and company id, plus the nonce, timestamp and url that
 * also appear in WxAgentConfigDTO.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * GenerateAgentConfigRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GenerateAgentConfigRequest extends AbstractBase {
    private String corpId;
    private Long cid;
    private String nonceStr;
    private Long timestamp;
    private String url;
}
