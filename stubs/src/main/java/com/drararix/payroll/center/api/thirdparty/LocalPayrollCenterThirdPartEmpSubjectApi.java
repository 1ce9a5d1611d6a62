// Stand-in for the maker's remote service behind com.drararix.payroll.center.api.thirdparty.PayrollCenterThirdPartEmpSubjectApi: in-memory implementation, written from the callers.
package com.drararix.payroll.center.api.thirdparty;

import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.api.PayrollStore;
import com.drararix.payroll.center.domain.dto.thirdparty.PayRollCenterEmpSubjectSaveResultDTO;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartEmpSubjectDetailSaveRequest;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartEmpSubjectSaveRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalPayrollCenterThirdPartEmpSubjectApi implements PayrollCenterThirdPartEmpSubjectApi {

    @Autowired
    private PayrollStore store;

    /**
     * A value is saved only for a subject of the company; the others come back unsaved.
     */
    @Override
    public Response<List<PayRollCenterEmpSubjectSaveResultDTO>> saveEmpFixedSubject(PayrollCenterThirdPartEmpSubjectSaveRequest request) {
        if (request.getCid() == null || request.getEid() == null) {
            return Response.error("cid and eid are required");
        }
        List<PayRollCenterEmpSubjectSaveResultDTO> results = new ArrayList<>();
        List<PayrollCenterThirdPartEmpSubjectDetailSaveRequest> saved = store.empSubjects
                .computeIfAbsent(request.getCid() + ":" + request.getEid(), k -> new CopyOnWriteArrayList<>());
        for (PayrollCenterThirdPartEmpSubjectDetailSaveRequest item : request.getList() == null ? new ArrayList<PayrollCenterThirdPartEmpSubjectDetailSaveRequest>() : request.getList()) {
            boolean known = store.subjects.stream().anyMatch(s -> Objects.equals(s.getCid(), request.getCid()) && Objects.equals(s.getBid(), item.getFkSubjectBid()));
            PayRollCenterEmpSubjectSaveResultDTO result = new PayRollCenterEmpSubjectSaveResultDTO();
            result.setFkSubjectBid(item.getFkSubjectBid());
            result.setSuccess(known);
            if (known) {
                saved.removeIf(s -> Objects.equals(s.getFkSubjectBid(), item.getFkSubjectBid()) && Objects.equals(s.getEffectDate(), item.getEffectDate()));
                saved.add(item);
            } else {
                result.setMsg("subject not found: " + item.getFkSubjectBid());
            }
            results.add(result);
        }
        return Response.success(results);
    }
}
