/*
 * Extends AbstractQuery with row and page totals; Lombok's equals and hashCode also compare the
 * inherited fields.
 */
package com.drararix.pti.wechat.work.utils.wechatTool.biz;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * PageQuery
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PageQuery extends AbstractQuery {
    private Integer totalCount;
    private Integer pages;
}
