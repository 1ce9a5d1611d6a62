// Stand-in for the maker's HR service class com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO: called members only, written from the callers.
package com.drararix.hr.core.domain.oapidto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class HrCommonConditionDTO {

    private String fieldName;

    private String compareType;

    private Object compareVal;
}
