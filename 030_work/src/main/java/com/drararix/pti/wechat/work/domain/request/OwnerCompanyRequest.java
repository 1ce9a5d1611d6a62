/*
 * Carries a corp id and a suite id in one request body.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * OwnerCompanyRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class OwnerCompanyRequest extends AbstractBase {
    private String corpId;
    private String suiteId;
}
