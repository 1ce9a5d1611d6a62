// Stand-in for the maker's remote service behind com.drararix.payroll.center.api.PayrollCenterCategoryApi: in-memory implementation, written from the callers.
package com.drararix.payroll.center.api;

import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.domain.request.category.PayrollCenterCategoryQueryRequest;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalPayrollCenterCategoryApi implements PayrollCenterCategoryApi {

    @Autowired
    private PayrollStore store;

    /**
     * The new company gets the template company's categories and those of the requested type.
     */
    @Override
    public Response<Boolean> init(PayrollCenterCategoryQueryRequest request) {
        if (request.getInitCid() == null) {
            return Response.error("initCid is required");
        }
        Set<String> types = store.categoryTypes.computeIfAbsent(request.getInitCid(), k -> ConcurrentHashMap.newKeySet());
        if (request.getSourceCid() != null) {
            types.addAll(store.categoryTypes.getOrDefault(request.getSourceCid(), ConcurrentHashMap.newKeySet()));
        }
        if (request.getPayrollType() != null) {
            types.add(request.getPayrollType());
        }
        return Response.success(true);
    }
}
