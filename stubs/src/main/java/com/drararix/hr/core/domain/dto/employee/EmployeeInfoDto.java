// Stand-in for the maker's HR service class com.drararix.hr.core.domain.dto.employee.EmployeeInfoDto: called members only, written from the callers.
package com.drararix.hr.core.domain.dto.employee;

import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One employee's information; the parts map it to their own employee bean, so it carries the
 * employee's sections.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class EmployeeInfoDto extends CommonEmployeeDTO {
}
