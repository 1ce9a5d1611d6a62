/*
 * Generic page of results that holds one page's items plus paginator metadata, with Lombok
 * accessors.
 */
package com.drararix.pti.device.platform.moredian.op.resp;

import java.util.List;

import lombok.Data;

/**
 * @program: com.drararix.pti.device.platform.moredian.op.resp
 */
@Data
public class MDOPPageResp<T> {
    /**
     * list : [{"id":33,"name":"测试","status":1,"key":"mor123sss"}]
     * paginator : {"limit":15,"total":1,"offset":0,"page":1,"totalPage":1}
     */

    private List<T> list;
    private MDOPPaginatorResp paginator;

    /**
     * Reports the overall total from the paginator, and falls back to 0 when no paginator was set.
     */
    public long getPageTotal() {
        return paginator == null ? 0L : paginator.getTotal();
    }
}
