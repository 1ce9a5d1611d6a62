/*
 * Generic ICC page: current page, page size, total rows and the typed page data.
 */
package com.drararix.pti.device.platform.dahua.common;

import lombok.Data;

import java.util.List;

/**
 * 大华 ICC 分页数据
 */
@Data
public class DahuaPage<T> {
    private Integer currentPage;
    private Integer pageSize;
    private Integer totalRows;
    private List<T> pageData;
}
