/*
 * Lombok @Data bean for one link_company_config row, with generated accessors for each field.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * <p>
 *  钉钉对接配置表
 * </p>
 *
 */
@Data
@Table(name = "link_company_config")
public class LinkCompanyConfigDO extends BaseDO {

	private Integer lockVersion;

	private String linkCid;

	private String linkCname;

	private String syncDirection;

	private String addressOut;

	private String addressIn;

	private String typeEnum;

	/**
	 * Returns a constant, so every instance reports the same table id whatever its field values.
	 */
	protected String tableId() {
		return "3604";
	}
}
