// Stand-in for the maker's HR service class com.drararix.hr.query.center.domain.dto.base.HrConditionDto: called members only, written from the callers.
package com.drararix.hr.query.center.domain.dto.base;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class HrConditionDto {

    private String fieldName;

    private String compareType;

    private Object compareVal;
}
