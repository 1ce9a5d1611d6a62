// Stand-in for the maker's remote-service class com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartEmpSubjectSaveRequest: called members only, written from the callers.
package com.drararix.payroll.center.domain.request.third;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PayrollCenterThirdPartEmpSubjectSaveRequest extends AbstractBase {
    private Integer eid;
    private List<PayrollCenterThirdPartEmpSubjectDetailSaveRequest> list;
}
