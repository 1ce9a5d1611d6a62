/*
 * Lombok entity mapped to link_dept, pairing a bound department's string id and parent id with
 * integer did and pid values, plus company id, name and binding type.
 */
package com.drararix.pti.folivora.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
* @ClassName: LinkDeptDO
* @Description: 绑定部门表
*/
@Table(name = "link_dept")
@Data
public class LinkDeptDO extends BaseDO {

	/**
	* 被绑定公司（系统内）
	*/
	private String linkCid;
	/**
	* 被绑定部门（系统内did）
	*/
	private String linkDid;
	/**
	* 系统内部门名称
	*/
	private String linkDname;
	/**
	* linkDid对应部门上级did
	*/
	private String linkPid;
	/**
	* linkDid对应部门对应中控部门id
	*/
	private Integer did;
	/**
	* linkPid对应部门对应中控部门父级id
	*/
	private Integer pid;
	/**
	* 绑定的类型
	*/
	private String typeEnum;


	/**
	 * Fixed table id, distinct from those of the other link entities.
	 */
	protected String tableId() {
		return "1651";
	}
}
