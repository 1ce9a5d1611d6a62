/*
 * Adds page and pageSize paging values to the base position fields of WqBasePositionDTO.
 */
package com.drararix.pti.esb.other.model.dto.req.position;

import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;

public class OtherListPositionDTO extends WqBasePositionDTO {
    private Integer page;
    private Integer pageSize;
}
