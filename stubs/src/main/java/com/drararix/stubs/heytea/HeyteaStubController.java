// Stand-in for the outside service "pti-heytea" (018_heytea EventApi) at its own path: the employeeInfo(phone) call that 003_pti's getSfEmp makes.
package com.drararix.stubs.heytea;

import com.drararix.commons.web.response.Response;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * SuccessFactors employees by phone (put in with POST /stub/heytea/employees); employeeInfo answers
 * with the employee of the phone asked for, or an error when there is none.
 */
@RestController
public class HeyteaStubController {

    private final Map<String, Map<String, Object>> employees = new ConcurrentHashMap<>();

    @PostMapping("/stub/heytea/employees")
    public int add(@RequestBody List<Map<String, Object>> body) {
        body.forEach(e -> employees.put(String.valueOf(e.get("phone")), e));
        return employees.size();
    }

    @PostMapping("/emp/employeeInfo")
    public Response<Map<String, Object>> employeeInfo(@RequestBody Map<String, Object> request) {
        Map<String, Object> employee = employees.get(String.valueOf(request.get("phone")));
        return employee == null ? Response.error("no employee with phone " + request.get("phone")) : Response.success(employee);
    }
}
