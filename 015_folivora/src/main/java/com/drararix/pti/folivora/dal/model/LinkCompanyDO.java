/*
 * Lombok entity mapped to link_company, recording a bound company id and name, a binding type and
 * a sync direction, all as strings.
 */
package com.drararix.pti.folivora.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
* @ClassName: LinkCompanyDO
* @Description: 绑定公司表
*/
@Table(name = "link_company")
@Data
public class LinkCompanyDO extends BaseDO {

	/**
	* 被绑定的系统内cid
	*/
	private String linkCid;
	/**
	* 被绑定的系统内公司名称
	*/
	private String linkCname;
	/**
	* 绑定的类型
	*/
	private String typeEnum;
	/**
	* 数据同步的方向
	*/
	private String syncDirection;


	/**
	 * Constant table id string.
	 */
	protected String tableId() {
		return "1650";
	}
}
