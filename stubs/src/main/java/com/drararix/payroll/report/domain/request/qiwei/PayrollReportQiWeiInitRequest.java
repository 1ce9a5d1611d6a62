// Stand-in for the maker's remote-service class com.drararix.payroll.report.domain.request.qiwei.PayrollReportQiWeiInitRequest: called members only, written from the callers.
package com.drararix.payroll.report.domain.request.qiwei;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PayrollReportQiWeiInitRequest extends AbstractBase {
    private Long initCid;
}
