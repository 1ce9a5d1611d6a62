// Stand-in for the retail customer's Haiding POS/ERP API (021_color's miniso.empUrl and miniso.empSupportUrl): employee upload and store-employee links.
package com.drararix.stubs.haiding;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Holds the uploaded employees by code and each employee's store codes. A link needs an employee
 * uploaded before; operate is add or del. Replies {success, message}; a batch stops at its first
 * bad entry.
 */
@RestController
@RequestMapping("/stub/haiding")
public class HaidingStubController {

    private final Map<String, Map<String, Object>> employees = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> stores = new ConcurrentHashMap<>();

    @PostMapping("/employees")
    public Map<String, Object> uploadEmployees(@RequestBody List<Map<String, Object>> list) {
        for (Map<String, Object> e : list) {
            Object code = e.get("code");
            if (code == null || code.toString().isEmpty()) {
                return reply(false, "employee code is required");
            }
            employees.put(code.toString(), e);
        }
        return reply(true, "ok");
    }

    @PostMapping("/store-employees")
    public Map<String, Object> linkStores(@RequestBody List<Map<String, Object>> list) {
        for (Map<String, Object> l : list) {
            String empCode = (String) l.get("empCode");
            String storeCode = (String) l.get("storeCode");
            if (empCode == null || !employees.containsKey(empCode)) {
                return reply(false, "unknown employee " + empCode);
            }
            if (storeCode == null || storeCode.isEmpty()) {
                return reply(false, "store code is required");
            }
            Set<String> linked = stores.computeIfAbsent(empCode, k -> ConcurrentHashMap.newKeySet());
            if ("add".equals(l.get("operate"))) {
                linked.add(storeCode);
            } else if ("del".equals(l.get("operate"))) {
                linked.remove(storeCode);
            } else {
                return reply(false, "unknown operate " + l.get("operate"));
            }
        }
        return reply(true, "ok");
    }

    @GetMapping("/employees")
    public Map<String, Map<String, Object>> employees() {
        return employees;
    }

    @GetMapping("/store-employees")
    public Map<String, Set<String>> stores() {
        return stores;
    }

    private static Map<String, Object> reply(boolean success, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("message", message);
        return reply;
    }
}
