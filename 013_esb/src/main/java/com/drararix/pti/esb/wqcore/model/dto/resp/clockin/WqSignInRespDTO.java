/*
 * Sign-in response with a primitive flag, so an unset flag reads false rather than null.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.clockin;

import com.drararix.pti.esb.wqcore.model.WqBaseClockInRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqSignInRespDTO extends WqBaseClockInRespDTO {
    private boolean flag;
}
