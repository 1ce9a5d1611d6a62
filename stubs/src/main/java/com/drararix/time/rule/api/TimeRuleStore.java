// Stand-in for the maker's time-rule service data: the in-memory store LocalAttendancePolicyApi and LocalCopyApi share.
package com.drararix.time.rule.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * Attendance policies per company (policy bid to name) and the policy each employee is bound to.
 */
@Component
public class TimeRuleStore {

    public static final String COMPANY_SCOPE = "全公司";

    public final Map<Long, Map<String, String>> policies = new ConcurrentHashMap<>();
    public final Map<Long, Map<Integer, String>> bindings = new ConcurrentHashMap<>();

    public Map<String, String> policiesOf(Long cid) {
        return policies.computeIfAbsent(cid, k -> new ConcurrentHashMap<>());
    }

    /** the bid of the company-wide policy, or null before init */
    public String companyPolicy(Long cid) {
        return policiesOf(cid).entrySet().stream().filter(e -> COMPANY_SCOPE.equals(e.getValue()))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
