/*
 * Paged clock-in list request that adds page, pageSize and an isLastThread flag to the base
 * clock-in fields.
 */
package com.drararix.pti.esb.other.model.dto.req.clockin;

import com.drararix.pti.esb.other.model.OtherBaseClockInDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListClockInDTO extends OtherBaseClockInDTO {
    private int page;

    private int pageSize;

    private Boolean isLastThread;
}
