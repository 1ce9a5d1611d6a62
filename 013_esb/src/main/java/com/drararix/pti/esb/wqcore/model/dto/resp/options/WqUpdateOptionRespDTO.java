/*
 * Lombok @Data holder that adds option and option-item identifiers to the inherited base response
 * fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.options;

import com.drararix.pti.esb.wqcore.base.WqBaseRespDTO;
import lombok.Data;

@Data
public class WqUpdateOptionRespDTO extends WqBaseRespDTO {

    private String optionBid;
    private String optionItemBid;

}
