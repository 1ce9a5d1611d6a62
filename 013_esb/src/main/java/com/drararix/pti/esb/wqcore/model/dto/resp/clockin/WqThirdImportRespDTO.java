/*
 * Import response whose boxed flag stays null when unset, unlike the primitive flag of the sign-in
 * response.
 */
package com.drararix.pti.esb.wqcore.model.dto.resp.clockin;

import com.drararix.pti.esb.wqcore.model.WqBaseClockInRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WqThirdImportRespDTO extends WqBaseClockInRespDTO {
    private Boolean flag;
}
