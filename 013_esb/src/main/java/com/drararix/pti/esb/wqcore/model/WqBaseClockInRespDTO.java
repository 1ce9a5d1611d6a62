/*
 * Empty subclass of WqBaseRespDTO, so all of its data comes from that base type.
 */
package com.drararix.pti.esb.wqcore.model;

import com.drararix.pti.esb.wqcore.base.WqBaseRespDTO;
import lombok.Data;

@Data
public class WqBaseClockInRespDTO extends WqBaseRespDTO {
}
