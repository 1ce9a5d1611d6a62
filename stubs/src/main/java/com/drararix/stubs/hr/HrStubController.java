// Admin door of the HR service stand-in (com.drararix.hr.core.api.HrMemoryStore): a user puts a company's work units and employees in, and sees them.
package com.drararix.stubs.hr;

import com.drararix.hr.core.api.HrMemoryStore;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import lombok.Data;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /stub/hr/{cid}/work-units takes units ({bid, orgUnit, approval, attr}: did, parentDid, name, unitCode, ... in orgUnit),
 * POST /stub/hr/{cid}/employees takes employees ({eid, bid, hireInfo, personalInfo, contactEmpInfo}); both merge into what the
 * store holds and answer it; GET on the same paths shows the company's units or employees.
 * POST /stub/hr/{cid}/rows/{table} takes rows of a plain table (legal_entity, company, ...; merged by bid), GET shows them.
 */
@RestController
@RequestMapping("/stub/hr/{cid}")
public class HrStubController {

    @Resource
    private HrMemoryStore hrMemoryStore;

    @Data
    public static class WorkUnitRequest {
        private String bid;
        private Map<String, Object> orgUnit;
        private Map<String, Object> approval;
        private Map<String, Object> attr;
    }

    @PostMapping("/work-units")
    public List<HrMemoryStore.WorkUnit> putWorkUnits(@PathVariable Long cid, @RequestBody List<WorkUnitRequest> units) {
        return units.stream().map(u -> hrMemoryStore.saveWorkUnit(cid, u.getBid(), u.getOrgUnit(), u.getApproval(), u.getAttr()))
                .collect(Collectors.toList());
    }

    @GetMapping("/work-units")
    public Collection<HrMemoryStore.WorkUnit> workUnits(@PathVariable Long cid) {
        return hrMemoryStore.workUnits(cid).values();
    }

    @PostMapping("/employees")
    public List<HrMemoryStore.Employee> putEmployees(@PathVariable Long cid, @RequestBody List<CommonEmployeeDTO> employees) {
        return employees.stream().map(e -> hrMemoryStore.saveEmployee(cid, e)).collect(Collectors.toList());
    }

    @GetMapping("/employees")
    public Collection<HrMemoryStore.Employee> employees(@PathVariable Long cid) {
        return hrMemoryStore.employees(cid).values();
    }

    @PostMapping("/rows/{table}")
    public List<Map<String, Object>> putRows(@PathVariable Long cid, @PathVariable String table, @RequestBody List<Map<String, Object>> rows) {
        return rows.stream().map(r -> hrMemoryStore.saveRow(cid, table, r)).collect(Collectors.toList());
    }

    @GetMapping("/rows/{table}")
    public List<Map<String, Object>> rows(@PathVariable Long cid, @PathVariable String table) {
        return hrMemoryStore.rows(cid, table);
    }
}
