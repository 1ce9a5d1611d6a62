/*
 * Maps one link_dept row, pairing a local department id and parent id with a third-party
 * department's company id, department id, name and parent id, plus a type value.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import javax.persistence.Table;

/**
* Description: LinkDepartment SmileHr部门和三方部门关联表
* 
*/
@Table(name = "link_dept")
@AllArgsConstructor
@Builder
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class LinkDeptDO extends BaseDO {

    /**
     * Returns a fixed table identifier string, constant for every instance of this class.
     */
    protected String tableId(){
        return "1680";
    }

	/**
	 * 表字段 : link_dept.lock_version
	 */
	private Integer lockVersion;
	
	/**
	 * 表字段 : link_dept.link_cid
	 */
	private String linkCid;
	
	/**
	 * 表字段 : link_dept.link_did
	 */
	private String linkDid;

	/**
	 * Name of the linked third-party department, held next to linkDid.
	 */
	private String linkDname;
	
	/**
	 * 表字段 : link_dept.link_pid
	 */
	private String linkPid;
	
	/**
	 * 表字段 : link_dept.did
	 */
	private Integer did;

	/**
	 * Local parent department id, the counterpart of linkPid on the linked side.
	 */
	private Integer pid;
	
	/**
	 * 表字段 : link_dept.type_enum
	 */
	private String typeEnum;

}
