// Stand-in for the maker's HR service behind com.drararix.hr.core.api.HrEmployeeInfoApi: in-memory implementation, written from the callers.
package com.drararix.hr.core.api;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrMemoryStore.Employee;
import com.drararix.hr.core.domain.request.employee.EmployeeShowFieldRequest;
import com.drararix.hr.query.center.util.CaseFormatUtil;
import org.springframework.stereotype.Service;

/**
 * Sets one field of several employees, in the section that holds it (personal otherwise).
 */
@Service
public class LocalHrEmployeeInfoApi implements HrEmployeeInfoApi {

    private final HrMemoryStore store;

    public LocalHrEmployeeInfoApi(HrMemoryStore store) {
        this.store = store;
    }

    @Override
    public Response<Boolean> updateShowFieldAttribute(EmployeeShowFieldRequest request) {
        if (request.getFieldName() == null || request.getEidList() == null) {
            return Response.error("fieldName and eidList are required");
        }
        String key = CaseFormatUtil.caseHump(request.getFieldName());
        for (Integer eid : request.getEidList()) {
            Employee e = store.employee(request.getCid(), eid);
            if (e == null) {
                continue;
            }
            (e.hire.containsKey(key) ? e.hire : e.contact.containsKey(key) ? e.contact : e.personal).put(key, request.getFieldValue());
        }
        return Response.success(true);
    }
}
