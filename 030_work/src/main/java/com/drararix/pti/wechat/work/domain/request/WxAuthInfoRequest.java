/*
 * Carries a suite id and a corp id in one request body.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * WxAuthInfoRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxAuthInfoRequest extends AbstractBase {
    private String suiteId;
    private String corpId;
}
