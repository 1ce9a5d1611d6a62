/*
 * Empty subclass of WqBaseDTO whose only data comes from that base type.
 */
package com.drararix.pti.esb.wqcore.model;

import com.drararix.pti.esb.wqcore.base.WqBaseDTO;
import lombok.Data;

@Data
public class WqBaseOptionsDTO extends WqBaseDTO {
}
