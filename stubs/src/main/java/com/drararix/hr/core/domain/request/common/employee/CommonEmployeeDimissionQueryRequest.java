// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionQueryRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.common.employee;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommonEmployeeDimissionQueryRequest extends AbstractBase {

    private Integer eid;
}
