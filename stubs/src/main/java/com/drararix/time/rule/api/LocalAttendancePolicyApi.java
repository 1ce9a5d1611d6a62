// Stand-in for the maker's remote service behind com.drararix.time.rule.api.AttendancePolicyApi: in-memory implementation, written from the callers.
package com.drararix.time.rule.api;

import com.drararix.commons.web.response.Response;
import com.drararix.time.device.api.TimeDeviceStore;
import com.drararix.time.rule.domain.request.policy.AttendancePolicyQueryRequest;
import com.drararix.time.rule.domain.request.scope.BatchBindAttendPolicyRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalAttendancePolicyApi implements AttendancePolicyApi {

    @Autowired
    private TimeRuleStore store;

    @Override
    public Response<Boolean> init(AttendancePolicyQueryRequest request) {
        if (request.getCid() == null) {
            return Response.error("cid is required");
        }
        synchronized (store) {
            if (store.companyPolicy(request.getCid()) == null) {
                store.policiesOf(request.getCid()).put(TimeDeviceStore.newBid(), TimeRuleStore.COMPANY_SCOPE);
            }
        }
        return Response.success(true);
    }

    @Override
    public Response<Boolean> bindCompanyWEI(BatchBindAttendPolicyRequest request) {
        String policyBid = store.companyPolicy(request.getCid());
        if (policyBid == null) {
            return Response.error("company " + request.getCid() + " has no company-wide attendance policy");
        }
        Map<Integer, String> bound = store.bindings.computeIfAbsent(request.getCid(), k -> new ConcurrentHashMap<>());
        if (request.getEids() != null) {
            request.getEids().forEach(eid -> bound.put(eid, policyBid));
        }
        return Response.success(true);
    }
}
