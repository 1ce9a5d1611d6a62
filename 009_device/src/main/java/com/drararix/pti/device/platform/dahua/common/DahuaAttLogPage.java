/*
 * Page of ICC attendance records with page number, size, total, page count and the typed list.
 */
package com.drararix.pti.device.platform.dahua.common;

import lombok.Data;

import java.util.List;

/**
 * 大华 ICC 考勤记录分页
 */
@Data
public class DahuaAttLogPage<T> {
    private Integer pageNum;
    private Integer pageSize;
    private Integer total;
    private Integer pages;
    private List<T> list;
}
