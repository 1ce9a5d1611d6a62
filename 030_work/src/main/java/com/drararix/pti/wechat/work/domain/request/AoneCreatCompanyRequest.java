/*
 * Request body with a count, a numeric type and an operator string; any shared fields come from
 * AbstractBase.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * AoneCreatCompanyRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AoneCreatCompanyRequest extends AbstractBase {
    private Integer count;
    private Integer type;
    private String operator;
}
