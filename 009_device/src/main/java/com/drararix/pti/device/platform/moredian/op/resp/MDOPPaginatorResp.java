/*
 * Paging numbers: page number, page size and total count.
 */
package com.drararix.pti.device.platform.moredian.op.resp;

import lombok.Data;

/**
 * 魔点开放平台分页信息
 */
@Data
public class MDOPPaginatorResp {
    private Integer pageNum;
    private Integer pageSize;
    private Integer total;
}
