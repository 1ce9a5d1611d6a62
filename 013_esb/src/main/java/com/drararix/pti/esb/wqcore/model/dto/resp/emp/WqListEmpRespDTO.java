/*
 * One page of employees. currentPage is boxed and may be null, while the primitive totals read
 * zero when unset.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.emp;

import java.util.List;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqListEmpRespDTO extends WqBaseEmpRespDTO {
    private Integer currentPage;

    private int totalCount;

    private int totalPage;

    private List<WqEmpGetRespDTO> list;
}
