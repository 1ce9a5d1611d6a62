package com.drararix.pti.dahuaproperty.biz.bo.woqu.employee;

import com.drararix.pti.dahuaproperty.biz.bo.woqu.BaseParent;
import lombok.Data;

import java.time.LocalDate;

/**
 * 员工离职BO
 **/
@Data
public class EmployeeRemove extends BaseParent {
	/**
	 * eid
	 */
	private Integer eid;
	/**
	 * 工号
	 */
	private String employeeCode;
	/**
	 * 指令生效日
	 */
	private LocalDate gmtLeave;
	/**
	 * 最后工作日
	 */
	private LocalDate gmtLastWork;
	/**
	 * 离职方式
	 */
	private String dimissionType;
	/**
	 * 离职原因
	 */
	private String dimissionReason;
}
