// Stand-in for the maker's remote-service interface com.drararix.payroll.report.api.qiwei.PayrollReportQiWeiInitApi: called members only, written from the callers.
package com.drararix.payroll.report.api.qiwei;

import com.drararix.commons.web.response.Response;
import com.drararix.payroll.report.domain.request.qiwei.PayrollReportQiWeiInitRequest;

public interface PayrollReportQiWeiInitApi {

    /**
     * Sets up the payroll reports of a new WeChat Work company.
     */
    Response<Boolean> init(PayrollReportQiWeiInitRequest request);
}
