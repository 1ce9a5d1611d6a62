// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.employee.EmployeeShowFieldRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.employee;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class EmployeeShowFieldRequest extends AbstractBase {

    private List<Integer> eidList;

    private String fieldName;

    private String fieldValue;
}
