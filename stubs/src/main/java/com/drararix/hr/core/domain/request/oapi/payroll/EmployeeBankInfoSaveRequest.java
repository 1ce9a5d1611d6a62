// Stand-in for the maker's HR service class com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankInfoSaveRequest: called members only, written from the callers.
package com.drararix.hr.core.domain.request.oapi.payroll;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class EmployeeBankInfoSaveRequest extends AbstractBase {

    private List<HrBankInfoDto> list;
}
