/*
 * Query object carrying a type value and a linked company id; Lombok equality ignores inherited
 * fields.
 */
package com.drararix.pti.dingding.biz.bo;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class LinkCompanyBO extends AbstractQuery {

    private String typeEnum;
    private String linkCid;
}
