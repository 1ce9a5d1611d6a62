/*
 * Option-update request carrying an option item bid and a title. Lombok's equality includes the
 * inherited fields.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.options;

import com.drararix.pti.esb.wqcore.model.WqBaseOptionsDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqUpdateOptionDTO extends WqBaseOptionsDTO {
    private String optionItemBid;

    private String title;
}
