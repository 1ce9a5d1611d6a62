// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.common.employee;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommonEmployeeQueryRequest extends AbstractQuery {

    private List<Integer> eids;

    private List<Integer> dids;

    private List<String> hiringStatus;

    private List<Integer> statusList;

    private String searchKey;

    private CommonColumnCodesDTO columnCodes;

    private List<HrCommonConditionDTO> conditions;
}
