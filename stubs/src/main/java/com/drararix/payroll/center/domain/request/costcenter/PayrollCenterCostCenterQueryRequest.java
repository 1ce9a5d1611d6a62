// Stand-in for the maker's remote-service class com.drararix.payroll.center.domain.request.costcenter.PayrollCenterCostCenterQueryRequest: called members only, written from the callers.
package com.drararix.payroll.center.domain.request.costcenter;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PayrollCenterCostCenterQueryRequest extends AbstractBase {
}
