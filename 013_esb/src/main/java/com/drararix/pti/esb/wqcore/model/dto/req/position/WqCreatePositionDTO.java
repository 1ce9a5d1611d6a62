/*
 * Position-creation request; every field comes from WqBasePositionDTO, none are added.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.position;

import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import lombok.Data;

@Data
public class WqCreatePositionDTO extends WqBasePositionDTO {
}
