// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.common.employee.CommonEmployeeDimissionExtRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.common.employee;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommonEmployeeDimissionExtRequest extends AbstractBase {

    private Integer eid;

    private String employeeCode;

    private Map<String, Object> dimissionMap;
}
