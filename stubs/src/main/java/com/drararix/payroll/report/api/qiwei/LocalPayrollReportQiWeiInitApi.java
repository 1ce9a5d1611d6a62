// Stand-in for the maker's remote service behind com.drararix.payroll.report.api.qiwei.PayrollReportQiWeiInitApi: in-memory implementation, written from the callers.
package com.drararix.payroll.report.api.qiwei;

import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.api.PayrollStore;
import com.drararix.payroll.report.domain.request.qiwei.PayrollReportQiWeiInitRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalPayrollReportQiWeiInitApi implements PayrollReportQiWeiInitApi {

    @Autowired
    private PayrollStore store;

    @Override
    public Response<Boolean> init(PayrollReportQiWeiInitRequest request) {
        if (request.getInitCid() == null) {
            return Response.error("initCid is required");
        }
        store.reportCids.add(request.getInitCid());
        return Response.success(true);
    }
}
