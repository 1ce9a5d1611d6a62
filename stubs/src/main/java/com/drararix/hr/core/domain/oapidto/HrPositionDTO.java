// Stand-in for the maker's HR service class com.drararix.hr.core.domain.oapidto.HrPositionDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.oapidto;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDate;
import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = true)
public class HrPositionDTO extends BaseDO {

    private String positionCode;

    private String positionDescription;

    private String jobBelongTo;

    private String workUnitBelongTo;

    private String costCentreCode;

    private String directReportTo;

    private String dotlineReportTo;

    private String budgetAmoout;

    private String location;

    private LocalDate vaildFrom;

    private LocalDate vaildTo;

    private Integer dataValid;

    private Integer useStatus;

    private Map<String, Object> extendMap;
}
