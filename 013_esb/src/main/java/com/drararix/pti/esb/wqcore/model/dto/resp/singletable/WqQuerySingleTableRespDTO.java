/*
 * One page of single-table rows, each a string-keyed map. currentPage is boxed and may be null,
 * while the primitive page and row totals read zero when unset.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.singletable;

import java.util.List;
import java.util.Map;
import com.drararix.pti.esb.wqcore.base.WqBaseRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqQuerySingleTableRespDTO extends WqBaseRespDTO {
    private Integer currentPage;

    private int totalPage;

    private int totalCount;

    private List<Map<String,Object>> list;
}
