// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.common.employee.CommonWithDrawDimissionRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.common.employee;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommonWithDrawDimissionRequest extends AbstractBase {

    private String employeeCode;
}
