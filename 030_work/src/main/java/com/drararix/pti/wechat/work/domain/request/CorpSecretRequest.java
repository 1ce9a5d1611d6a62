/*
 * Carries a corp id, an agent id and a secret in one request body.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CorpSecretRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CorpSecretRequest extends AbstractBase {
    private String corpId;
    private String agentId;
    private String secret;
}
