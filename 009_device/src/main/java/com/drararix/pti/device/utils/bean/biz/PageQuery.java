/*
 * Adds the total row count and page count to an AbstractQuery; both are primitive ints that
 * default to zero.
 */
package com.drararix.pti.device.utils.bean.biz;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 带总数的分页查询
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PageQuery extends AbstractQuery {
    private int totalCount;
    private int pages;
}
