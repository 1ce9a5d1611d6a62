/*
 * Page request; the constructor takes pageNum before pageSize, the reverse of the field order.
 */
package com.drararix.pti.device.platform.moredian.op.req;

import lombok.Data;

@Data
public class MDOPPaginatorReq {
    private Integer pageSize;
    private Integer pageNum;

    public MDOPPaginatorReq() {
    }

    public MDOPPaginatorReq(Integer pageNum, Integer pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
