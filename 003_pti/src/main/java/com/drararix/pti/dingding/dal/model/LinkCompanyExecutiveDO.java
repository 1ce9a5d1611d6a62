/*
 * Lombok @Data bean mapping a link_company_executive row to an Integer eid and a name.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * <p>
 * 钉钉相关企业实施人员 
 * </p>
 *
 */
@Data
@Table(name = "link_company_executive")
public class LinkCompanyExecutiveDO extends BaseDO {

	private Integer eid;

	private String executiveName;

	/**
	 * Constant table id, shared by every instance.
	 */
	protected String tableId() {
		return "3524";
	}
}
