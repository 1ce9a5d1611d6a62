// Stand-in for the maker's remote service behind com.drararix.payroll.center.api.thirdparty.PayrollCenterThirdPartCostCenterApi: in-memory implementation, written from the callers.
package com.drararix.payroll.center.api.thirdparty;

import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.api.PayrollStore;
import com.drararix.payroll.center.domain.dto.PayrollCenterCostCenterDTO;
import com.drararix.payroll.center.domain.request.costcenter.PayrollCenterCostCenterQueryRequest;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalPayrollCenterThirdPartCostCenterApi implements PayrollCenterThirdPartCostCenterApi {

    @Autowired
    private PayrollStore store;

    @Override
    public Response<List<PayrollCenterCostCenterDTO>> list(PayrollCenterCostCenterQueryRequest request) {
        return Response.success(store.costCenters.stream().filter(c -> Objects.equals(c.getCid(), request.getCid())).collect(Collectors.toList()));
    }
}
