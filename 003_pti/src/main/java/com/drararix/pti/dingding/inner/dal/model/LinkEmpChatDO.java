/*
 * Holds one row of the link_emp_chat table, tying a connector LCID and employee identifiers to a
 * chat's ID and name.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The Lombok-generated equals and hashCode compare only the fields declared here, so two rows that
 * differ only in BaseDO fields count as equal.
 */
@Table(name="link_emp_chat")
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class LinkEmpChatDO extends BaseDO {

	protected String tableId() {
		return "1928";
	}

    /**
     * 锁版本字段
     */
    private Integer lockVersion;

    /**
     * 连接器 LCID
     */
    private String linkCid;

    /**
     * eid
     */
    private Integer eid;

    /**
     * 第三方人员 BID
     */
    private String linkEid;

    /**
     * 会话 ID
     */
    private String chatId;

    /**
     * 会话名称
     */
    private String chatName;

}
