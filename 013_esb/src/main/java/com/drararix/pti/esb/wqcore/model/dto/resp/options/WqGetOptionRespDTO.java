/*
 * Lombok @Data holder that extends the base response with an option item's identifier, key and
 * name, all as plain strings.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.options;

import com.drararix.pti.esb.wqcore.base.WqBaseRespDTO;
import lombok.Data;

@Data
public class WqGetOptionRespDTO extends WqBaseRespDTO {

    private String optionItemBid;
    private String optionItemKey;
    private String optionItemName;
}
