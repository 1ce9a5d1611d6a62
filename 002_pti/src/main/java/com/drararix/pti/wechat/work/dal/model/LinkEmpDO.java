package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

import javax.persistence.Table;

/**
* Description: LinkEmployee
* 
*/
@Table(name = "link_emp")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class LinkEmpDO extends BaseDO {

    protected String tableId(){
        return "1681";
    }

	/**
	 * 表字段 : link_emp.lock_version
	 */
	private Integer lockVersion;
	
	/**
	 * 表字段 : link_emp.link_cid
	 */
	private String linkCid;
	
	/**
	 * 表字段 : link_emp.link_did
	 */
	private String linkDid;

	private String linkDname;
	
	/**
	 * 表字段 : link_emp.did
	 */
	private Integer did;
	
	/**
	 * 表字段 : link_emp.link_eid
	 */
	private String linkEid;

	private String linkEname;
	
	/**
	 * 表字段 : link_emp.eid
	 */
	private Integer eid;
	
	/**
	 * 表字段 : link_emp.link_uid
	 */
	private String linkUid;

	/**
	 * 表字段 : link_emp.uid
	 */
	private Long uid;
	
	/**
	 * 表字段 : link_emp.type_enum
	 */
	private String typeEnum;
	
	/**
	 * 表字段 : link_emp.phone
	 */
	private String phone;
	
	/**
	 * 表字段 : link_emp.active_code
	 */
	private String activeCode;

	/**
	 * Not a link_emp column. The transient modifier keeps it out of persistence and Java
	 * serialization. Lombok leaves it out of equals and hashCode, so two objects that differ only
	 * here compare equal.
	 */
	private transient List<Integer> eids;

}
