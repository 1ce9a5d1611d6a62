/*
 * Request carrying only the cid; equality and hash also include AbstractBase's fields because
 * callSuper is true.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * WxPermanentCodeRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxPermanentCodeRequest extends AbstractBase {
    private Long cid;
}
