/*
 * Lombok entity mapped to link_emp, pairing a person's string ids with numeric eid and uid,
 * alongside company, department, did, name, phone and binding type fields; uid is kept both as a
 * string and as a number.
 */
package com.drararix.pti.folivora.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
* @ClassName: LinkEmpDO
* @Description: 绑定人员表
*/
@Table(name = "link_emp")
@Data
public class LinkEmpDO extends BaseDO {

	/**
	* 被绑定的系统内cid
	*/
	private String linkCid;
	/**
	* 被绑定的系统内did
	*/
	private String linkDid;
	/**
	* 系统内部门名称
	*/
	private String linkDname;
	/**
	* linkDid对应部门对应中控部门visid
	*/
	private Integer did;
	/**
	* 中控人员id
	*/
	private String linkEid;
	/**
	* 中控人员名称
	*/
	private String linkEname;
	/**
	* 中控人员empId
	*/
	private Integer eid;
	/**
	* 系统内人员id
	*/
	private String linkUid;
	/**
	* 系统内人员id
	*/
	private Long uid;
	/**
	* 绑定的类型
	*/
	private String typeEnum;
	/**
	* 手机号
	*/
	private String phone;


	/**
	 * Fixed table id string for this entity.
	 */
	protected String tableId() {
		return "1652";
	}
}
