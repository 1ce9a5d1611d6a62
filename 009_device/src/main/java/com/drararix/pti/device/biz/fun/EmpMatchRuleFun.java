/*
 * Single-method contract that turns cid and an equipment number into an employee, so each matching
 * rule can be a lambda.
 */
package com.drararix.pti.device.biz.fun;

import com.drararix.hr.query.center.domain.dto.EmployeeDto;

/**
 * 根据员工设备号规则获取员工信息,通过默认规则和外部企业自定义规则实现
 */
@FunctionalInterface
public interface EmpMatchRuleFun {

    EmployeeDto match(Long cid, String equipmentNo);

}
