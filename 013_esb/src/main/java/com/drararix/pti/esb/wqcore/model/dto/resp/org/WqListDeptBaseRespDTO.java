/*
 * Department list response keying WqGetDeptRespDTO lists by Integer in a LinkedHashMap, which
 * keeps keys in insertion order. It also inherits the single-department fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.org;

import java.util.LinkedHashMap;
import java.util.List;
import com.drararix.pti.esb.wqcore.model.WqBaseDeptRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqListDeptBaseRespDTO extends WqBaseDeptRespDTO {
    private LinkedHashMap<Integer,List<WqGetDeptRespDTO>> list;
}
