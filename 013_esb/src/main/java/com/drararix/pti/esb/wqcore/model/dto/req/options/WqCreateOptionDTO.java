/*
 * Option-creation request carrying a bid, a key and a title as strings. Lombok's equality includes
 * the WqBaseOptionsDTO fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.options;

import com.drararix.pti.esb.wqcore.model.WqBaseOptionsDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqCreateOptionDTO extends WqBaseOptionsDTO {
    private String optionBid;

    private String key;

    private String title;
}
