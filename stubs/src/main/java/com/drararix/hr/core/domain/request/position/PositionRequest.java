// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.position.PositionRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.position;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class PositionRequest extends AbstractQuery {

    private String positionBid;

    private List<String> bids;

    private List<String> positionCode;

    private List<String> resultFields;

    private boolean needAllFlag;

    private List<HrCommonConditionDTO> conditions;
}
