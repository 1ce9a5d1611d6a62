/*
 * Identifies one user inside one corp by the pair of corp id and user id.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CorpIdAndUserIdRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CorpIdAndUserIdRequest extends AbstractBase {
    private String corpId;
    private String userId;
}
