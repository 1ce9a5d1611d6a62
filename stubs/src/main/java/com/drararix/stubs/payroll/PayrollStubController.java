// Stand-in for the customer's outsourced-payroll open API (the calls 026_waifu makes: sign-in with the
// account of a sync setting, employee list for the customer).
package com.drararix.stubs.payroll;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Holds the customer's employee records (put by POST /stub/payroll/employees, a JSON array that replaces
 * the list) and the sign-ins it was given. A sign-in without an account body is refused with 401.
 */
@RestController
@RequestMapping("/stub/payroll")
public class PayrollStubController {

    private final List<Map<String, Object>> employees = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> signIns = new CopyOnWriteArrayList<>();

    @PostMapping("/employees")
    public int putEmployees(@RequestBody List<Map<String, Object>> rows) {
        employees.clear();
        employees.addAll(rows);
        return employees.size();
    }

    @GetMapping("/sign-ins")
    public List<Map<String, Object>> signIns() {
        return signIns;
    }

    @PostMapping("/apifca/api/OpenApiAuth/LoginWithSignal")
    public ResponseEntity<Map<String, Object>> login(@RequestBody(required = false) Map<String, Object> account) {
        if (account == null || account.isEmpty()) {
            return ResponseEntity.status(401).build();
        }
        signIns.add(account);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("token", UUID.randomUUID().toString());
        return ResponseEntity.ok(reply);
    }

    @GetMapping("/APIfca/api/OpenAPIOutput/GetEmployeeForCustomer")
    public List<Map<String, Object>> employees() {
        return new ArrayList<>(employees);
    }
}
