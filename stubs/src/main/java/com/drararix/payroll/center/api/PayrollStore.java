// Stand-in for the maker's payroll service data: the in-memory store the Local* beans of com.drararix.payroll share.
package com.drararix.payroll.center.api;

import com.drararix.payroll.center.domain.dto.PayrollCenterCostCenterDTO;
import com.drararix.payroll.center.domain.dto.PayrollCenterSubjectSelectDTO;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartEmpSubjectDetailSaveRequest;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

/**
 * Cost centers and payroll subjects (tests and the README put them in), the employees' saved
 * subject values, and what the init calls set up per company.
 */
@Component
public class PayrollStore {

    public final List<PayrollCenterCostCenterDTO> costCenters = new CopyOnWriteArrayList<>();
    public final List<PayrollCenterSubjectSelectDTO> subjects = new CopyOnWriteArrayList<>();
    /** saved subject values by cid + ":" + eid, in saving order */
    public final Map<String, List<PayrollCenterThirdPartEmpSubjectDetailSaveRequest>> empSubjects = new ConcurrentHashMap<>();
    /** payroll types whose categories each company has */
    public final Map<Long, Set<String>> categoryTypes = new ConcurrentHashMap<>();
    /** companies whose payroll reports are set up */
    public final Set<Long> reportCids = ConcurrentHashMap.newKeySet();
}
