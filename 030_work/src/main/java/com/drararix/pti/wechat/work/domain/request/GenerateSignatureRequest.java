/*
 * Input for a page signature: corp id, suite id, company id and url; unlike the agent request, no
 * nonce or timestamp is passed in.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * GenerateSignatureRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GenerateSignatureRequest extends AbstractBase {
    private String corpId;
    private String suiteId;
    private Long cid;
    private String url;
}
