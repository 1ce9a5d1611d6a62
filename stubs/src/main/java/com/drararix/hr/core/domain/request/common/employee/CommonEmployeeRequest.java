// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.common.employee.CommonEmployeeRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.common.employee;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommonEmployeeRequest extends AbstractBase {

    private Integer eid;

    private String employeeCode;

    private CommonColumnCodesDTO columnCodes;
}
