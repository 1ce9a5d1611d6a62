/*
 * Identifies an active employee by cid, eid and employee number.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.employee;

import lombok.Data;

@Data
public class ActiveEmployeeBO {
	private Long cid;
	private Integer eid;
	private String employeeNumber;
}
