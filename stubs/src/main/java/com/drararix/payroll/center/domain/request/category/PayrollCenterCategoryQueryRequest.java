// Stand-in for the maker's remote-service class com.drararix.payroll.center.domain.request.category.PayrollCenterCategoryQueryRequest: called members only, written from the callers.
package com.drararix.payroll.center.domain.request.category;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PayrollCenterCategoryQueryRequest extends AbstractBase {
    private Long initCid;
    private Long sourceCid;
    private String payrollType;
}
