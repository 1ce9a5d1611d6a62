// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.common.employee;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class CommonEmployeeSaveRequest extends AbstractBase {

    private List<CommonEmployeeDTO> data;
}
