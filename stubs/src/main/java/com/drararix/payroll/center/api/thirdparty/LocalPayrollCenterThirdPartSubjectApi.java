// Stand-in for the maker's remote service behind com.drararix.payroll.center.api.thirdparty.PayrollCenterThirdPartSubjectApi: in-memory implementation, written from the callers.
package com.drararix.payroll.center.api.thirdparty;

import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.api.PayrollStore;
import com.drararix.payroll.center.domain.dto.PayrollCenterSubjectSelectDTO;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartSubjectRequest;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalPayrollCenterThirdPartSubjectApi implements PayrollCenterThirdPartSubjectApi {

    @Autowired
    private PayrollStore store;

    @Override
    public Response<List<PayrollCenterSubjectSelectDTO>> listByType(PayrollCenterThirdPartSubjectRequest request) {
        return Response.success(store.subjects.stream()
                .filter(s -> Objects.equals(s.getCid(), request.getCid()))
                .filter(s -> request.getPayrollType() == null || request.getPayrollType().equals(s.getPayrollType()))
                .collect(Collectors.toList()));
    }
}
