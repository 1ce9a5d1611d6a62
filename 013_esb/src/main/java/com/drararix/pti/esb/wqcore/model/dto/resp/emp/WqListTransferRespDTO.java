/*
 * Transfer response grouping lists of WqListTransferRespInnerDTO under string keys in a single
 * map.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.emp;

import java.util.List;
import java.util.Map;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqListTransferRespDTO extends WqBaseEmpRespDTO {
    private Map<String,List<WqListTransferRespInnerDTO>> data;
}
