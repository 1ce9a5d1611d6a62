/*
 * Chooses an employee-matching rule by key and runs it. After Spring has created all singletons,
 * two lambdas are registered in a map. match then checks its arguments, looks up the rule and
 * applies it. Any key other than "yufan" uses the common rule, which asks EmployeeService
 * directly. The yufan rule first finds a YufanPersonService record by GUID and then loads the
 * employee by that record's eid.
 */
package com.drararix.pti.device.biz.fun;

import com.drararix.commons.lang.Argument;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.dal.model.PtiDeviceYufanPersonDO;
import com.drararix.pti.device.platform.yufan.service.YufanPersonService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EmpMatchRuleService implements SmartInitializingSingleton {

    @Autowired
    private EmployeeService employeeService;
    @Autowired
    private YufanPersonService yufanPersonService;

    /**
     * Filled once in afterSingletonsInstantiated. Until that runs, every lookup returns null and
     * match would fail on the null rule.
     */
    private Map<String, EmpMatchRuleFun> empNoFunMap = new ConcurrentHashMap<>();

    private static final String MATCH_COMMON = "common";
    private static final String MATCH_YUFAN = "yufan";


    @Override
    public void afterSingletonsInstantiated() {
        empNoFunMap.put(MATCH_COMMON, getEmp4Common());
        empNoFunMap.put(MATCH_YUFAN, getEmp4YuFan());
    }

    /**
     * Example: "yufan" returns the yufan rule, while "common", "abc" or any other non-null key
     * returns the common rule.
     */
    private EmpMatchRuleFun getFunc(String matchKey) {
        if (matchKey.equals(MATCH_YUFAN)) {
            return empNoFunMap.get(MATCH_YUFAN);
        }
        return empNoFunMap.get(MATCH_COMMON);
    }

    public EmployeeDto match(Long cid, String matchKey, String equipmentNo) {
        // Returns null without touching either service when Argument rejects cid as not positive
        // or either string as blank. A null result also means no employee was found.
        if (Argument.isNotPositive(cid) || Argument.isBlank(matchKey) || Argument.isBlank(equipmentNo)) {
            return null;
        }
        EmpMatchRuleFun func = getFunc(matchKey);
        return func.match(cid, equipmentNo);
    }

    private EmpMatchRuleFun getEmp4Common() {
        return (cid, equipmentNo) -> {
            return employeeService.findEmpByRule4Device(cid, equipmentNo);
        };
    }

    private EmpMatchRuleFun getEmp4YuFan() {
        return (cid, personGuid) -> {
            // Here the equipment number is used as the person GUID. If there is no matching person
            // record, the result is null.
            PtiDeviceYufanPersonDO person = yufanPersonService.findByPersonGuid(personGuid);
            if (person != null) {
                return employeeService.findByEid(cid, person.getEid(), "");
            }
            return null;
        };
    }

}
