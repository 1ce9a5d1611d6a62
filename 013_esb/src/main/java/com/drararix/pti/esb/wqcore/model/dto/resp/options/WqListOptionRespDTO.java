/*
 * Option list response whose list field is a raw Map, so its keys and values carry no type checks.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.options;

import java.util.Map;
import com.drararix.pti.esb.wqcore.model.WqBaseOptionsRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqListOptionRespDTO extends WqBaseOptionsRespDTO {
    private Map list;
}
