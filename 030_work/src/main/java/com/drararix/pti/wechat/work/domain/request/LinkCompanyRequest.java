/*
 * Queries company links by company id, corp id and name; it is the only request here built on
 * AbstractQuery rather than AbstractBase.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * LinkCompanyRequest
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class LinkCompanyRequest extends AbstractQuery {
    private Long cid;
    private String corpId;
    private String name;
}
