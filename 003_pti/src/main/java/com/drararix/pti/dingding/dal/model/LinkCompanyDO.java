/*
 * Lombok @Data bean for one link_company row, pairing the linked company's id and name with a Long
 * cid.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * <p>
 *  钉钉相关企业信息表
 * </p>
 *
 */
@Data
@Table(name = "link_company")
public class LinkCompanyDO extends BaseDO {

	private Integer lockVersion;

	private String linkCid;

	private String linkCname;

	private String typeEnum;

	private Long cid;

	/**
	 * An Integer, so it may also be null.
	 */
	private Integer valid;

	protected String tableId() {
		return "3603";
	}
}
