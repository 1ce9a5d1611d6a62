/*
 * Paging base for ICC queries, defaulting to page 1 with 20 rows.
 */
package com.drararix.pti.device.platform.dahua.common;

import lombok.Data;

/**
 * 大华 ICC 分页查询参数
 */
@Data
public abstract class DahuaIccAbstractQuery {
    private Integer pageNum = 1;
    private Integer pageSize = 20;
}
