/*
 * Position query by condition: inherited position fields, an optional bid, and resultFields naming
 * the fields to return.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.position;

import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * @ClassName WqGetPositionByConditionDTO
 */
@Data
@ToString
public class WqGetPositionByConditionDTO extends WqBasePositionDTO{
    private String bid;
    /**
     * Starts null, not empty, when unset.
     */
    private List<String> resultFields;
}
