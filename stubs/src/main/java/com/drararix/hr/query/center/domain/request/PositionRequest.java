// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.request.PositionRequest: called members only, written from the callers.
package com.drararix.hr.query.center.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class PositionRequest extends AbstractQuery {

    private List<String> bids;

    private List<String> positionCode;

    private List<String> resultFields;

    private List<HrCommonConditionDTO> conditions;
}
