// Stand-in for the maker's remote-service class com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartSubjectRequest: called members only, written from the callers.
package com.drararix.payroll.center.domain.request.third;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PayrollCenterThirdPartSubjectRequest extends AbstractBase {
    private String payrollType;
}
