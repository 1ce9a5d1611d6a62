/*
 * Single-table query request: a category id, filter conditions, selected fields and the symbol
 * joining the conditions.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.singletable;

import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.pti.esb.wqcore.base.WqBaseDTO;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName WqQuerySingleTableDTO
 */
@Data
@ToString
public class WqQuerySingleTableDTO extends WqBaseDTO {
    private Long categoryId;
    /**
     * Both lists start empty rather than null, so they can be appended to at once.
     */
    private List<HrConditionDto> conditions = new ArrayList<>();
    private List<String> selectFields = new ArrayList<>();
    /**
     * Defaults to AND when unset.
     */
    private String logicSymble = "AND";
}
