/*
 * Holds an employee's bid, eid and mobile number as strings.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.employee;

import lombok.Data;

@Data
public class ContactEmpInfo {
	private String bid;
	private String eid;
	private String mobileNumber;
}
