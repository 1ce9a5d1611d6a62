// Stand-in for the maker's HR service behind com.drararix.hr.core.oapi.HrPayrollOapi: in-memory implementation, written from the callers.
package com.drararix.hr.core.oapi;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankDelRequest;
import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankInfoSaveRequest;
import org.springframework.stereotype.Service;

import java.util.Map;

/**
 * Employees' payroll bank accounts, kept as rows by bid.
 */
@Service
public class LocalHrPayrollOapi implements HrPayrollOapi {

    private static final String TABLE = "employee_bank";

    private final HrMemoryStore store;

    public LocalHrPayrollOapi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<Boolean> saveEmpBank(EmployeeBankInfoSaveRequest request) {
        if (request.getList() == null || request.getList().isEmpty()) {
            return Response.error("list is required");
        }
        request.getList().forEach(b -> store.saveRow(request.getCid(), TABLE, HrMemoryStore.convert(b, Map.class)));
        return Response.success(true);
    }

    @Override
    public Response<Boolean> delEmpBank(EmployeeBankDelRequest request) {
        if (request.getBids() == null || request.getBids().isEmpty()) {
            return Response.error("bids is required");
        }
        request.getBids().forEach(store.table(request.getCid(), TABLE)::remove);
        return Response.success(true);
    }
}
