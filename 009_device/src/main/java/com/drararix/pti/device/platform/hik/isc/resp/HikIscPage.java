/*
 * Typed ISC page with number, size, total and a hasNextPage flag that may be null.
 */
package com.drararix.pti.device.platform.hik.isc.resp;

import lombok.Data;

import java.util.List;

/**
 * 海康 ISC 分页数据
 */
@Data
public class HikIscPage<T> {
    private Integer pageNo;
    private Integer pageSize;
    private Integer total;
    private Boolean hasNextPage;
    private List<T> list;
}
