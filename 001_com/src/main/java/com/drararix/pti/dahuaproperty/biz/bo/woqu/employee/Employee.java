/*
 * Carries the data for adding or updating a person: ids, employment status, contract end date, and
 * nested personal, hire and contact parts.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.employee;

import com.drararix.pti.dahuaproperty.biz.bo.woqu.BaseParent;
import lombok.Data;

/**
 * 新增/更新人员
 **/
@Data
public class Employee extends BaseParent{

	/**
	 * Lombok's generated equals and hashCode compare only fields declared here, not inherited
	 * ones.
	 */
	private Integer eid;
	private String bid;
	/**
	 * 在职状态
	 */
	private Integer status;
	private PersonalInfo personalInfo;
	private HireInfo hireInfo;
	private ContactEmpInfo contactEmpInfo;
	/**
	 * 合约结束日期
	 */
	private String gmtLeave;

}
