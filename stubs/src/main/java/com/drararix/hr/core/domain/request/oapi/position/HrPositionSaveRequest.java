// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.oapi.position.HrPositionSaveRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.oapi.position;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrPositionSaveRequest extends AbstractBase {

    private HrPositionDTO positionDTO;
}
