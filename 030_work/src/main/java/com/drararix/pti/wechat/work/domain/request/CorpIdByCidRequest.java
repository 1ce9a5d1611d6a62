/*
 * Carries a company id (cid) alongside a corp id, both in one request body.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * CorpIdByCidRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CorpIdByCidRequest extends AbstractBase {
    private Long cid;
    private String corpId;
}
